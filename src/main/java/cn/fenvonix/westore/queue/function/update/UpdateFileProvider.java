/*
 * A plain FileProvider subclass, giving a distinct class to declare as its own provider.
 */
package cn.fenvonix.westore.queue.function.update;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {

}
