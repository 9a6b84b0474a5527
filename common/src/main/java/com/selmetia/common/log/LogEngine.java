package com.selmetia.common.log;

import com.selmetia.common.util.I18NMessageUtils;

import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Thin wrapper over log4j. Each call looks up the logger by the given class name, so output goes
 * to that name's category and level settings.
 */
public class LogEngine{
	
	/**
	 * Set through the setter and used only by the three-argument info overload when args is not
	 * null.
	 */
	private I18NMessageUtils messageMaker;
	
 /**
   * Log string message to logger file
   */
	public void logToFile(String className, String message) {
		// log4j returns the same logger instance for the same name, so looking it up on every call
		// does not create new loggers.
		Logger logger = Logger.getLogger(className);
		logger.info(message);
	}

 /**
   * Log exception string message and Throwable to logger file
   * 
   * @param className
   *            is the exception but belong class name
   * @param message
   *            is show the exception detail
   * @param t
   *            is the exception but
   */
	public void logToFile(String className, String message, Throwable t) {
		Logger logger = Logger.getLogger(className);
		logger.error(message, t);
	}

 /**
   * Log string message and Object args to logger file
   * 
   * @param className
   *            is the exception but belong class name
   * @param message
   *            is show the exception detail
   * @param args
   *            is the message string's object parameter
   */
	public void logToFile(String className, String message, Object[] args) {
		Logger logger = Logger.getLogger(className);
		String msg = message;
		// With null args the message is logged as given, without formatting and without touching
		// messageMaker.
		if ( args != null) {
			msg = messageMaker.getMessage(message, args);
		}
		logger.info(msg);
	}
	
 /**
   * Log exception Exception object and Object args to logger file
   * 
   * @param className
   *            is the exception but belong class name
   * @param ex
   *            is the exception but
   * @param args
   *           is the message string's object parameter
   */
	public void logToFileUnknowException(String className, Exception ex, Object[] args) {
		Logger logger = Logger.getLogger(className);
		// The text is built from args only; the exception's own message and stack trace come
		// through the Throwable argument.
		String message = genArgMsg(args);
		logger.error(message, ex);
	}
	
 /**
   * Convert the object message to string
   * 
   * @param args
   *            the object will be convert to string
   * @return the returned message include all object type name and message
   */
	 private String genArgMsg(Object[] args)
	  {
	    // Null args give an empty message, so only the exception is logged.
	    if (args == null)
	    {
	      return "";
	    }
	    StringBuffer buffer = new StringBuffer();
	    for (Object arg : args)
	    {
	      // Null elements get no per-argument line but still show as "null" in the summary list at
	      // the end.
	      if (arg != null)
	      {
	    	  String argMsg = arg.toString();
	          if (arg.getClass() == Integer.class)
	          {
	            argMsg = Integer.toString(((Integer)arg).intValue());
	          }
	          else if (arg.getClass() == Integer[].class)
	          {
	            // An Integer[] {1, 2, 3} becomes "[1,2,3]". A null element inside the array makes
	            // intValue() throw.
	            StringBuffer argBuf = new StringBuffer("[");
	            Integer[] ins = (Integer[])arg;
	            for (int i = 0; i < ins.length; i++)
	            {
	              argBuf.append(Integer.toString(ins[i].intValue()));
	              if (i != ins.length - 1)
	              {
	                argBuf.append(",");
	              }
	            }
	            argBuf.append("]");
	            argMsg = argBuf.toString();
	          }
	        // For args {5, "x"} the result is "java.lang.Integer-5\njava.lang.String-x\n\nargs:
	        // \n[5, x]".
	        buffer.append(	arg.getClass().getName()+"-"+argMsg+"\n");
	      }
	    }
	    // Arrays.toString is shallow, so a nested array prints here as its type and hash; its
	    // contents appear only in the per-argument lines above.
	    buffer.append("\n").append("args: \n").append(Arrays.toString(args));
	    return buffer.toString();
	  }

	public I18NMessageUtils getMessageMaker() {
		return messageMaker;
	}

	public void setMessageMaker(I18NMessageUtils messageMaker) {
		this.messageMaker = messageMaker;
	}
	
}
