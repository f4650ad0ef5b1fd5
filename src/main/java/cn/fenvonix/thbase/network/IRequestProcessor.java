/*
 * Hooks a processor supplies for a THRequest: filling headers first, transforming the parsed
 * entity, then a boolean-returning after step.
 */
package cn.fenvonix.thbase.network;

import java.util.Map;

/**
 * 請求處理接口
 */

public interface IRequestProcessor<T> {

	public void beforeProcessor(Map<String, String> header,THRequest<T> request);
	
	public T getData(THRequest<T> request, T iEntity);
	
	public boolean afterProcessor(THRequest<T> request);
	
}
