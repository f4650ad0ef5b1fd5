/*
 * Implemented both by screens and by the ListDelegate each screen forwards these hooks to.
 */
package com.cyredex.retail.westore.base.list;

/**
 * Something that builds its views, then loads its data, then wires its listeners.
 */
public interface Initializable {

    void initView();

    void initData();

    void initListener();
}
