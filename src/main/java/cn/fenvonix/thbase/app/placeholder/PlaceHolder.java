/*
 * Contract for a host that can attach holder views to its own view tree and detach them again.
 */
package cn.fenvonix.thbase.app.placeholder;

public interface PlaceHolder {
    void addHolderView(VisibleViewHolder viewHolder);
    void removeHolderView(VisibleViewHolder viewHolder);
}
