package cn.fenvonix.westore.queue.base;

import androidx.lifecycle.ViewModel;

/**
 * Base of the queue module's view models.
 */
public abstract class BaseViewModel extends ViewModel {
}
