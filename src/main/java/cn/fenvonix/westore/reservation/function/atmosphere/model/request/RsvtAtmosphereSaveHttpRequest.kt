/*
 * Defines one request for both creating and editing an ambience: the type given at construction
 * picks the endpoint, and Param carries code, name and image URL.
 */
package cn.fenvonix.westore.reservation.function.atmosphere.model.request

import cn.fenvonix.westore.reservation.base.AppHttpCallback
import cn.fenvonix.westore.reservation.base.BaseAppRequest

import com.cyredex.retail.westore.base.http.BaseEntity

import java.io.Serializable

class RsvtAtmosphereSaveHttpRequest(var type:Int,callback: AppHttpCallback<RsvtAtmosphereSaveHttpRequest, BaseEntity<*>>?) : BaseAppRequest<BaseEntity<*>>(callback) {
    override fun getApiPath(): String {
        // type 0 means create; any other value, e.g. 1, sends the same Param to the update path
        // instead.
        if(type==0){
            return "/seat/ambience/save"
        }else{
            return "/seat/ambience/update"
        }
    }

    override fun getClazz()= BaseEntity::class.java

    class Param(ambienceCode: String?,ambienceName:String?,ambienceImageUrl:String?) : Serializable ,Any  () {
        var ambienceCode= ambienceCode
        var ambienceName= ambienceName
        var ambienceImageUrl= ambienceImageUrl
    }
}
