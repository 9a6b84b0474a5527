/*
 * Spring throws-advice that logs an exception raised by an advised method and then rethrows that
 * same exception. For a WsnException it resolves the error code to a Chinese message through the
 * ApplicationContext, logs it with the cause and stores the text on the exception; other
 * exceptions are logged together with the call arguments. Both setApplicationContext and
 * setLogEngine must have run before afterThrowing is called.
 */
package com.selmetia.common.exception;

import com.selmetia.common.log.LogEngine;
import com.selmetia.common.util.MessageCodeUtils;

import java.lang.reflect.Method;
import java.util.Locale;

import org.springframework.aop.ThrowsAdvice;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 抛出异常时的切面通知
 * 
 */
public class ExceptionAdvice implements ThrowsAdvice,ApplicationContextAware{

	private ApplicationContext context;
	private LogEngine logEngine;
	
	/**
	 * @return the logEngine
	 */
	public LogEngine getLogEngine() {
		return logEngine;
	}

	/**
	 * @param logEngine the logEngine to set
	 */
	public void setLogEngine(LogEngine logEngine) {
		this.logEngine = logEngine;
	}

	@Override
	public void setApplicationContext(ApplicationContext context)
			throws BeansException {
		this.context = context;
	}
	
	public void afterThrowing(Method method, Object[] args, Object target,
			Exception ex) throws Throwable{
		
		String name = target.getClass().getName();
		String fullName = null;
		// Cuts the class name at the first '$', so a generated name such as a.B$$Proxy is logged
		// as a.B.
		if(name.contains("$")){
			fullName = name.substring(0,name.indexOf('$'));
		}else{
			fullName = name;
		}
		if(ex instanceof WsnException){
			WsnException wsnEx = (WsnException)ex;
			String errMsg = context.getMessage(MessageCodeUtils.getKey(wsnEx.getErrorCode()), null, Locale.CHINA);
			logEngine.logToFile(fullName, errMsg, wsnEx.getCause());
			wsnEx.setErrorMsg(errMsg);
		}else{
			logEngine.logToFileUnknowException(fullName, ex, args);
		}
		
		throw ex;
	}



}
