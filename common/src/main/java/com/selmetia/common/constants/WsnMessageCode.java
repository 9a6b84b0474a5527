/*
 * An empty class whose only content is the inherited IWsnMessageCode constants.
 */
package com.selmetia.common.constants;

public class WsnMessageCode implements IWsnMessageCode {


}
