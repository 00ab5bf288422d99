package com.sun.broadcaster.vtrbeans;

/**
 * The DeviceCtrlException abstracts exceptions thown by the 
 * MediaDeviceCtrlIF API .
 * 
 * The Exception codes are listed below.
 * 
 * <p>
 * <table border="1"> <caption>exception code </caption>
 * <tr> <td>exception code <td>detailed exception code
 * <tr> <td>ERR_CLASS_OK <td>ERR_OK
 * <tr> <td>ERR_CLASS_CONFIG <td>ERR_INIT_SYS, ERR_INIT_DAEMON, ERR_PROT_UNK
 * <tr> <td>ERR_CLASS_CMD <td>ERR_NOT_THIS_MODE, ERR_CMD_NOT_THIS_PROT
 * <tr> <td>ERR_CLASS_IO <td>ERR_XMIT
 * </table>
 * </p>
*/
public class DeviceCtrlException extends Exception {
    /**
     * These hold the int _value of a DeviceCtrlClassError and of a DeviceCtrlError respectively.
     */
    public int DeviceCtrlClassExceptionCode; 
    public int DeviceCtrlDetailExceptionCode;
    public String DeviceCtrlExceptionString;

    /** 
	Exception Constructor
	@param classExceptionCode the class exception code
	@param detailExceptionCode the detailed exception code
	@param exceptionString  Exception String.
    */

    public DeviceCtrlException(int classExceptionCode,int detailExceptionCode, String exceptionString)
	{
	    super(exceptionString);
	    DeviceCtrlClassExceptionCode = classExceptionCode;
	    DeviceCtrlDetailExceptionCode = detailExceptionCode;
	    DeviceCtrlExceptionString = exceptionString;
	}

    /** 
	Exception Constructor
	@param exceptionString  Exception String.
    */
    public DeviceCtrlException(String exceptionString)
	{
	    super(exceptionString);
	    // Both codes stay 0, the same values as ERR_CLASS_OK and ERR_OK.
	    DeviceCtrlExceptionString = exceptionString;
	}
}
