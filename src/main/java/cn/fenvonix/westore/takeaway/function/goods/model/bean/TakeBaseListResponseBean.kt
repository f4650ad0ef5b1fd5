/*
 * Wraps a list response whose data holds three typed lists: items, categories and promotions. The
 * data accessors and the list setters first offer the call to the Robust patch proxy. When the
 * proxy reports the call as supported, the patch result replaces the normal body. Otherwise the
 * inherited data or the backing field is used. DataEntity keeps its own changeQuickRedirect,
 * separate from the outer class's.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.bean

import com.cyredex.retail.westore.base.http.BaseListEntity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class TakeBaseListResponseBean<T> : BaseListEntity<TakeBaseListResponseBean.DataEntity<T>>() {
 override fun getData(): DataEntity<T>
 {
     val patch = PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,6519,arrayOf<Class<*>>(),DataEntity::class.java)
  // A supported patch result is cast unchecked to DataEntity<T>; otherwise the inherited data is
  // returned unchanged.
  return if (patch.isSupported) {
   patch.result as DataEntity<T>
  } else {
   super.getData()
  }

 }

 override fun setData(data: DataEntity<T>)
 {
     val patch = PatchProxy.proxy(arrayOf(data),this,changeQuickRedirect,false,6520,arrayOf<Class<*>>(DataEntity::class.java),Void.TYPE)
  // The patch result is only evaluated and dropped, so a patched call never reaches the base
  // setter.
  if (patch.isSupported) { patch.result } else {super.setData(data)}
 }
 /**
 * 返回数据实体
 *
 * @param T 列表元素类型
 */
 class DataEntity<T> : BaseListEntity.Entity() {
     /**
      * 数据列表
      */
     var list = ArrayList<T>()
    get() = field
    set(value)  {
        // When a patch handles the call the field is not assigned, so list keeps its previous
        // value.
        val patch = PatchProxy.proxy(arrayOf(value),this,changeQuickRedirect,false,6521,arrayOf<Class<*>>(ArrayList::class.java),Void.TYPE)
     if (patch.isSupported) { patch.result } else { field = value}
    }
     /**
      * 分类列表
      */
     var categoryList=ArrayList<T>()
    get() = field
    set(value) {
        val patch = PatchProxy.proxy(arrayOf(value),this,changeQuickRedirect,false,6522,arrayOf<Class<*>>(ArrayList::class.java),Void.TYPE)
     if (patch.isSupported) { patch.result } else {field = value}
    }

    /**
     * 促销列表
     */
    var promoList = ArrayList<T>()
    get() = field
    set(value) {
       val patch = PatchProxy.proxy(arrayOf(value),this,changeQuickRedirect,false,6523,arrayOf<Class<*>>(ArrayList::class.java),Void.TYPE)
     if (patch.isSupported) { patch.result } else {field = value}
    }

    /**
     * While this stays null, the proxy reports no patch and each setter writes its field directly.
     */
    companion object {
     @JvmField
     var changeQuickRedirect: ChangeQuickRedirect? = null
    }
 }

 companion object {
  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null
 }
}
