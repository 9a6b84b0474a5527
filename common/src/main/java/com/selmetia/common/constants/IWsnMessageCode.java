/*
 * Holds numeric message codes as int constants, which are implicitly public, static and final
 * because they sit in an interface. Values are grouped by thousands, one block per area named in
 * the constants: 11000 system, 13000 modules and functions, 14000 groups, 15000 users, 16000
 * alarms, 17000 user relations, 18000 logs, 19000 permissions and roles, 20000 devices, 21000
 * troubles, 22000 more user errors and 23000 SMS. In most blocks xx000 is the general error, xx001
 * upward are specific errors, xx100 is the general success and xx101 upward are specific
 * successes. No two constants share a value, so each int maps back to exactly one name.
 */
package com.selmetia.common.constants;

/** 定义消息代码接口
 *
 */


public interface IWsnMessageCode {
    
    /**
     * At 100 this lies below every area block, all of which start at 10000 or higher.
     */
    int UNKNOW_MESSAGE                                                  = 100;

    /**
     * 10000 is the general error and belongs to no area block; every area block lies between 11000
     * and 23003. These fields are compile-time constants, so their values are copied into the code
     * that uses them when that code is compiled; after changing one, recompile every module that
     * reads it.
     */
    int ERROR                                                           = 10000;
    
    /**
     * The 11000 block holds failures shared across areas (mail, SMS and three database
     * operations), running 11000 to 11005 with no success band of its own.
     */
    int SYSTEM_ERROR                                                    = 11000;
        
    int MAIL_SEND_ERROR                                                 = 11001;
    
    int SMS_SEND_ERROR                                                  = 11002;
    
    int DB_SELECT_ERROR                                                 = 11003;
        
    int DB_UPDATE_ERROR                                                 = 11004;
        
    int DB_ADD_ERROR                                                    = 11005;
    
    /**
     * 10500 is a success code inside the 10000 range rather than in an area's xx100 band, so a
     * test for an xx100 band will not match it.
     */
    int TREEPANEL_BUILD_SUCESS                                          = 10500;
    
    /**
     * 12000 stands alone; the role codes that follow use 19005 to 19007 and 19102 to 19104 in the
     * permission block instead.
     */
    int ROLE_PERMISSION_ERROR                                           = 12000;
    
    /**
     * Module and function errors run 13001 to 13011, and their general success is 13000 + 100 =
     * 13100.
     */
    int SYSTEM_MODULE_ERROR                                             = 13000;
        
    int SYSTEM_MODULE_FIND_ERROR                                        = 13001;
        
    int SYSTEM_MODULE_MODIFY_ERROR                                      = 13002;
        
    int SYSTEM_MODULE_FINDBYID_ERROR                                    = 13003;
        
    int SYSTEM_MODULE_FINDMODULEBYSYSTEMID_ERROR                        = 13004;

    int SYSTEM_FINDFUNCTIONBYID_ERROR                                   = 13005;

    int SYSTEM_MODULE_FINDFUNCTIONGBYMODULEID_ERROR                     = 13006;
    
    int SYSTEM_FINDFUNCTIONBYSYSTEMID_ERROR                             = 13007;     
    
    int SYSTEM_FINDFUNCTIONBYFUNCTIONMETHOD_ERROR                       = 13008;
    
    int SYSTEM_FINDNEEDDEPLOYFUNCTIONSBYMODULEID_ERROR                  = 13009;

    int SYSTEM_FIND_ERROR                                               = 13010;
    
    int SYSTEM_MODIFY_FUNCTION_ERROR                                    = 13011;
        
    /**
     * The success band starts exactly 100 above 13000, so new errors here must stay between 13012
     * and 13099 to avoid running into it.
     */
    int SYSTEM_MOUDULE_SUCCESS                                          = 13100;
    
    int SYSTEM_MODULE_FIND_SUCCESS                                      = 13101;
    
    int SYSTEM_MODIFY_FUNCTION_SUCCESS                                  = 13102;
        
    int SYSTEM_ADD_FUNCTION_SUCCESS                                     = 13103;
    
    int SYSTEM_DELETE_FUNCTION_SUCCESS                                     = 13104;
        
    /**
     * Group errors run 14001 to 14011 here, and one more, 14012, is declared much further down, so
     * the next new group error must take 14013.
     */
    int GROUP_ERROR                                                     = 14000;
    
    int GROUP_ADD_ERROR                                                 = 14001;
    
    int GROUP_MODIFY_ERROR                                              = 14002;
    
    int GROUP_FINDGROUPBYID_ERROR                                       = 14003;
    
    int GROUP_FINDGROUPBYGROUPID_ERROR                                  = 14004;
    
    int GROUP_FINDGROUPBYSEARCHCONDITION_ERROR                          = 14005;
    
    int GROUP_FINDGROUPBYPARENTID_ERROR                                 = 14006;
    
    int GROUP_FINDROOMBYPARENTID_ERROR                                  = 14007;
    
    int GROUP_FINDGROUPORROOMBYID_ERROR                                 = 14008;
        
    int GROUP_FINDGROUPORROOMBYGROUPID_ERROR                            = 14009;
            
    int GROUP_FINDROOMBYPARENTIDANDKEY_ERROR                            = 14010;

    int GROUP_FINDDISTRICTLIST_ERROR   									= 14011;
    
    /**
     * Group successes 14100 to 14105 follow the xx100 pattern; 14104 and 14105 pair by name with
     * errors 14010 and 14011.
     */
    int GROUP_SUCCESS                                                   = 14100;
    
    int GROUP_ADD_SUCCESS                                               = 14101;
    
    int GROUP_MODIFY_SUCCESS                                            = 14102;
        
    int GROUP_GET_SUCCESS                                               = 14103;
    
    int GROUP_FINDROOMBYPARENTIDANDKEY_SUCCESS                          = 14104;
    
    int GROUP_FINDDISTRICTLIST_SUCCESS                                  = 14105;

    /**
     * User errors 15001 to 15019 sit here, but add, modify, lookup, login-check, reset and
     * change-password failures use 22000 to 22007, so user failures span two blocks.
     */
    int USER_ERROR                                                      = 15000;
    
    int USER_NOT_EXIST_ERROR                                            = 15001;
        
    int USER_USERNAME_EXIST_ERROR                                       = 15002;
        
    int USER_EMAIL_EXIST_ERROR                                          = 15003;
        
    int USER_USERNAME_PASSWORD_ERROR                                    = 15004;
        
    int USER_USERNAME_LARGER_THAN_50_ERROR                              = 15005;

    int USER_PASSWORD_LARGER_THAN_50_ERROR                              = 15006;

    int USER_EMAIL_ERROR                                                = 15007;

    int USER_EMAIL_LARGER_THAN_100_ERROR                                = 15008;
    
    int USER_DISABLED_ERROR                                             = 15009;
        
    int USER_PASSWORD_INVALID_ERROR                                     = 15010;
        
    int USER_HAS_NO_AUTHORITY_ERROR                                     = 15011;
        
    int USER_NOT_LOGIN_ERROR                                            = 15012;       
    
    int USER_OLD_PASSWORD_INVALID_ERROR                                 = 15013;    
    
    int USER_CAN_NOT_DELETE_YOURSELF_ERROR                              = 15014;      
    
    int USER_JSON_PARSE_ERROR                                           = 15015;

    int USER_CODE_ERROR                                                 = 15016;
    
    int USER_FIND_ERROR                                                 = 15017;
    
    int USER_FIND_LOGININFO_ERROR										= 15018;
    
    /**
     * 15019 and 22006 both name a password-reset failure but are distinct values, so a test for
     * one does not match the other.
     */
    int USER_RESET_PASSWORD_ERROR                                       = 15019;
    
    /**
     * User successes run 15100 to 15108, the general one at 15000 + 100.
     */
    int USER_SUCCESS                                                    = 15100;
    
    int USER_LOGIN_SUCCESS                                              = 15101;
    
    int USER_RESET_PASSWORD_SUCCESS                                     = 15102;
    
    int USER_ADD_SUCCESS                                                = 15103;
    
    int USER_MODIFY_SUCCESS                                             = 15104;
    
    int USER_DELETE_SUCCESS                                             = 15105;
    
    int USER_FIND_SUCCESS                                               = 15106;
    
    int USER_CHANGE_PWD_SUCCESS                                         = 15107;
        
    int USER_FIND_LOGININFO_SUCCESS										= 15108;
    
    /**
     * The alarm block has three bands instead of two: errors 16000 to 16007, successes 16100 to
     * 16104 and a third band at 16200.
     */
    int ALARM_ERROR                                                     = 16000;
    
    int ALARM_ADD_ERROR                                                 = 16001;

    int ALARM_FIND_ERROR                                                = 16002;
    
    int ALARM_MODIFY_ERROR                                              = 16003;
        
    int ALARM_FINDALARMBYUSERID_ERROR                                   = 16004;

    int ALARM_FINDALARMBYSEARCHCONDITION_ERROR                          = 16005;

    int ALARM_FINDALARMBYGROUPID_ERROR                                  = 16006;
    
    int ALARM_FINDALARMBYID_ERROR                                       = 16007;
    
    int ALARM_SUCCESS                                                   = 16100;
    
    int ALARM_ADD_SUCCESS                                               = 16101;
    
    int ALARM_FIND_SUCCESS                                              = 16102;
    
    int ALARM_MODIFY_SUCCESS                                            = 16103;
    
    int ALARM_REPORT_SUCCESS                                            = 16104;
    
    /**
     * The 16200 band holds neither errors nor successes; 16200 heads it and 16201 to 16204 are
     * alarm types, with 16204 the OTHER type.
     */
    int ALARM_INFO                                                      = 16200;
    
    int ALARM_TYPE_FIRE                                                 = 16201;
    
    int ALARM_TYPE_GAS                                                  = 16202;
    
    int ALARM_TYPE_INTRUSION                                            = 16203;
    
    int ALARM_TYPE_OTHER                                                = 16204;
    
    /**
     * User relations follow the plain pattern: errors 17000 to 17003, successes 17100 to 17104.
     */
    int USERRELATION_ERROR                                              = 17000;

    int USERRELATINO_ADD_ERROR                                          = 17001;

    int USERRELATION_MODIFY_ERROR                                       = 17002;

    int USERRELATION_FIND_ERROR                                         = 17003;

    int USERRELATION_SUCCESS                                            = 17100;

    int USERRELATION_ADD_SUCCESS                                        = 17101;

    int USERRELATION_MODIFY_SUCCESS                                     = 17102;

    int USERRELATION_FIND_SUCCESS                                       = 17103;
    
    int USERRELATION_DELETE_SUCCESS                                     = 17104;
    
    /**
     * Log errors run 18000 to 18004 and successes 18100 to 18102; 18004 and 18102 name the same
     * by-module lookup yet differ by 98, not 100, so a success cannot be derived by adding 100 to
     * its error.
     */
    int LOG_ERROR                                                       = 18000;
    
    int LOG_FIND_ERROR                                                  = 18001;
    
    int LOG_FINDLOGBYSEARCHCONDITION_ERROR                              = 18002;
    
    int LOG_FINDALLLOG_ERROR                                            = 18003;
    
    int LOG_FIND_LOG_BYMODULE_ERROR                                     = 18004;
    
    int LOG_SUCCESS                                                     = 18100;    
    
    int LOG_FIND_SUCCESS                                                = 18101;    
    
    int LOG_FIND_LOG_BYMODULE_SUCCESS                                   = 18102;    
    
    /**
     * The permission block also carries role codes: role errors 19005 to 19007 after the
     * permission errors, and role successes 19102 to 19104 after 19101.
     */
    int PERMISSION_ERROR                                                = 19000;
    
    int PERMISSION_FIND_ERROR                                           = 19001;
     
    int PERMISSION_FINDROLEBYPERMISSIONID_ERROR                         = 19002;
    
    int PERMISSION_FINDROLEBYROLEID_ERROR                               = 19003;
    
    int PERMISSION_FINDROLEBYSYSTEMID_ERROR                             = 19004;
    
    int ROLE_MODIFY_ERROR                                               = 19005;
        
    int ROLE_DELETE_ERROR                                               = 19006;
        
    int ROLE_REMOVE_ERROR                                               = 19007;
        
    int PERMISSION_SUCCESS                                              = 19100;
    
    int PERMISSION_FIND_SUCCESS                                         = 19101;
    
    int ROLE_ADD_SUCCESS                                                = 19102;
        
    int ROLE_MODIFY_SUCCESS                                             = 19103;   
        
    int ROLE_DELETE_SUCCESS                                             = 19104;   
    
    /**
     * Device errors run 20000 to 20014 without gaps.
     */
    int DEVICE_ERROR                                                    = 20000;
    
    int DEVICE_FINDDEVICEBYID_ERROR                                     = 20001;
        
    int DEVICE_FINDDEVICEBYGROUPID_ERROR                                = 20002;
        
    int DEVICE_FINDDEVICEBYUSERID_ERROR                                 = 20003;
        
    int DEVICE_MODIFY_ERROR                                             = 20004;
     
    int DEVICE_REMOVE_ERROR                                             = 20005;
        
    int DEVICE_REPAIR_ERROR                                             = 20006;     
    
    int DEVICE_ADD_ERROR                                                = 20007;
    
    int DEVICE_FIND_ERROR                                               = 20008;
    
    int DEVICE_DELETE_ERROR                                             = 20009;
    
    int DEVICE_FINDDEVICEBYSEARCHCONDITION_ERROR                        = 20010;
    
    int DEVICE_TROUBLE_REPORT_REPEAT_ERROR                              = 20011;
    
    int DEVICE_DETECT_ERROR                                             = 20012;
    
    int DEVICE_FIND_REALDATA_ERROR                                      = 20013;
    
    int DEVICE_GET_NUI_ERROR                                            = 20014;
    
    /**
     * Device successes break the xx100 pattern: the first is 20107, not 20101, and the general
     * DEVICE_SUCCESS is 20112 rather than 20100, so compare against the named constants instead of
     * computing 20000 + 100.
     */
    int DEVICE_ADD_SUCCESS                                              = 20107;
    
    int DEVICE_FIND_SUCCESS                                             = 20108;
    
    int DEVICE_MODIFY_SUCCESS                                           = 20109;
     
    int DEVICE_REMOVE_SUCCESS                                           = 20110;
     
    int DEVICE_REPAIR_SUCCESS                                           = 20111;
     
    int DEVICE_SUCCESS                                                  = 20112;
    
    /**
     * No constant takes 20113 to 20117; the list resumes here at 20118.
     */
    int DEVICE_DELETE_SUCCESS                                           = 20118;
    
    int DEVICE_DETECT_SUCCESS                                           = 20119;
    
    int DEVICE_FIND_REALDATA_SUCCESS                                    = 20120;
    
    int DEVICE_GET_NUI_SUCCESS                                          = 20121;
 
    /**
     * The 21000 block opens with four device-trouble errors at 21000 to 21003, so the general
     * TROUBLE_ERROR sits at 21004 rather than at the block base, and 21007 continues the
     * device-trouble errors after it.
     */
    int TROUBLEDEVICE_FINDTROUBLEBYID_ERROR                             = 21000;
    
    int TROUBLEDEVICE_FINDTROUBLEBYGROUPID_ERROR                        = 21001;
    
    int TROUBLEDEVICE_FINDTROUBLEBYUSERID_ERROR                         = 21002;
    
    int TROUBLEDEVICE_MODIFY_ERROR                                      = 21003;
        
    int TROUBLE_ERROR                                                   = 21004;
    
    int TROUBLE_FIND_ERROR                                              = 21005;
    
    int TROUBLE_MODIFY_ERROR                                            = 21006;
    
    int TROUBLEDEVICE_FINDDEVICETROUBLEBYSEARCHCONDITION_ERROR          = 21007;
    
    /**
     * Trouble successes 21100 to 21102 are counted from the block base 21000, not from the 21004
     * general error.
     */
    int TROUBLE_SUCCESS                                                 = 21100;
        
    int TROUBLE_FIND_SUCCESS                                             = 21101;
    
    int TROUBLE_MODIFY_SUCCESS                                            = 21102;
    
    /**
     * Though declared here, 14012 falls in the group block, following 14011 above.
     */
    int GROUP_FINDGROUPBYUSERID_ERROR                                   = 14012;
    
    /**
     * 22000 to 22007 form a second block of user errors with no success band; user successes stay
     * in 15100 to 15108.
     */
    int USER_ADD_ERROR                                             		= 22000;
    
    int USER_MODIFY_ERROR                                             	= 22001;
    
    int USER_FINDUSERACCOUNTBYID_ERROR                             		= 22002;
    
    int USER_FINDUSERACCOUNTBYGROUPID_ERROR                             = 22003;
    
    int USER_FINDUSERACCOUNTBYSEARCHCONDITION_ERROR                     = 22004;
    
    int USER_FINDUSERBYUSERNAMEANDPASSWORD_ERROR                        = 22005;
    
    int USER_RESETPASSWORD_ERROR                                        = 22006;
    
    int USER_CHANGEUSERPWD_ERROR                                        = 22007;
      
    /**
     * The 23000 block has no error or success bands, and its four values 23000 to 23003 are the
     * highest here, so any new area block above it starts at 24000 or later.
     */
    int SMS_CONTENT                                                     = 23000;
    
    int SMS_SYSTEM                                                      = 23001;
    
    int SMS_NEW_USER                                                    = 23002;

    int SMS_RESET_PASSWORD                                              = 23003;
}
