/*
 * Carries the large, medium and source image paths given at construction, plus three nullable
 * relative paths that start empty. Each of the three constructor-backed setters asks the Robust
 * patch proxy first and writes the field only when no patch takes the call. Being Serializable,
 * the six path fields travel with the object.
 */
package cn.fenvonix.westore.takeaway.function.goods.model.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

class TakeGoodsImageRequestEntity(
 imgLarge: String,
 imgMedium: String,
 imgSource: String
) : Serializable {
 /**
 * 图片大分辨率路径
 */
 var  imgLarge: String = imgLarge
        get() = field
        set(value) {
        // If a patch takes the call, its result is discarded and imgLarge keeps its old value.
        val patch = PatchProxy.proxy(arrayOf(value),this,changeQuickRedirect,false,6543,arrayOf<Class<*>>(String::class.java),Void.TYPE)
         if (patch.isSupported) { patch.result } else {field = value}
        }
 /**
 * 图片中分辨率路径
 */
 var imgMedium = imgMedium
        get() = field
        set(value) {
         val patch = PatchProxy.proxy(arrayOf(value),this,changeQuickRedirect,false,6544,arrayOf<Class<*>>(String::class.java),Void.TYPE)
         if (patch.isSupported) { patch.result } else {field = value}
        }
 /**
 * 图片原始路径
 */
 var imgSource = imgSource
        get() = field
        set(value) {
        val patch = PatchProxy.proxy(arrayOf(value),this,changeQuickRedirect,false,6545,arrayOf<Class<*>>(String::class.java),Void.TYPE)
         if (patch.isSupported) { patch.result } else {field = value}
        }
 /**
 * 相对路径-大
 */
 var imgRelativeLarge:String? = ""
 /**
 * 相对路径-中
 */
 var imgRelativeMedium:String? = ""
 /**
 * 相对路径-原始
 */
 var imgRelativeSource:String? = ""

 companion object {
  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null
 }
}
