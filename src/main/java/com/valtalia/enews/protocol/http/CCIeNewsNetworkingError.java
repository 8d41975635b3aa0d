/*
 * Builds user-facing error information for networking failures from Android string resources. Each
 * error type maps to a resource name prefix. The description, reason and recovery suggestion are
 * looked up under that prefix plus a fixed postfix. A code of -1 means no HTTP status and selects
 * the generic strings, with the caller's message as the default reason.
 */
package com.valtalia.enews.protocol.http;

import android.content.res.Resources;
import android.util.Log;

import com.valtalia.enews.events.CCIeNewsErrorInformation;
import com.valtalia.enews.util.CCIeNewsAndroidResourceManager;

public class CCIeNewsNetworkingError {
	private static final String TAG = CCIeNewsNetworkingError.class.getName();
	/**
	 * Marks an error that has no HTTP status; the downloader passes it for exceptions.
	 */
	public static final int NON_HTTP_ERROR_CODE = -1;
	/**
	 * Appended to a type prefix to form a resource name, such as
	 * cci_enews_networking_error_file_download_failed_description.
	 */
	public static final String ERROR_DESC_MSG_POSTFIX = "_failed_description";
	public static final String FAILURE_REASON_MSG_POSTFIX = "_failed_reason";
	public static final String RECOVERY_SUGGESTION_MSG_POSTFIX = "_failed_recovery_suggestion";
	
	public enum CCIeNewsNetworkingErrorType{
		GENERIC_ERROR,
		CCI_OBJECTS_JSON_DOWNLOAD_FAILED,
		ISSUE_FILES_DOWNLOAD_FAILED;
	}
	
	/**
	 * This method returns CCIeNewsErrorInformation based on given CCIeNewsNetworkingErrorType, errorCode and msg.
	 * 
	 * @param errorType
	 * @param errorCode
	 * @param msg
	 * @return CCIeNewsErrorInformation
	 */
	public static CCIeNewsErrorInformation getErrorInformation(CCIeNewsNetworkingErrorType errorType, int errorCode, String msg){
		// Stays null for a null or unmapped type, and when a lookup throws anything other than
		// Resources.NotFoundException.
		CCIeNewsErrorInformation errorInformation = null;
		if(errorType != null){
			String errorTypeString = convertCodeToString(errorType);
			if(errorTypeString != null && !errorTypeString.isEmpty()){
				/**
				 * If given error code is -1 then, generic error msg will be read from resource file.
				 */
				if(errorCode != NON_HTTP_ERROR_CODE){
					try{
						// Passes the code as the description's default value (404 gives "404") and
						// null as the default for the reason and the suggestion.
						String errorDesc = getErrorDescription(errorTypeString, Integer.toString(errorCode));
						String failureReason = getErrorReason(errorTypeString, null);
						String recoverySuggestion = getFailureRecoverySuggestion(errorTypeString, null);
						errorInformation = new CCIeNewsErrorInformation(errorDesc, failureReason, recoverySuggestion, errorCode, msg);
					}catch (Exception e) {
						if(e instanceof Resources.NotFoundException){
							// above given code is not found in the string resource file; build the error information again
							Log.d(TAG, "Error message for status code : "+Integer.toString(errorCode)+ " and codeString : "+errorTypeString+" not found in string resource file.");
							String errorDesc = getErrorDescription(errorTypeString, Integer.toString(errorCode));
							String failureReason = getErrorReason(errorTypeString, null);
							String recoverySuggestion = getFailureRecoverySuggestion(errorTypeString, null);
							errorInformation = new CCIeNewsErrorInformation(errorDesc, failureReason, recoverySuggestion, errorCode, msg);
						}else{
							Log.e(TAG, "Could not prepare error information for code : "+Integer.toString(errorCode)+" Has exception : "+e.getMessage());
						}
					}
				}else{
					// The given type is not used here: every -1 error gets the generic strings.
					// msg is the default reason, so an exception text such as "Download failed due
					// to ..." can appear as the reason.
					String codeStr = convertCodeToString(CCIeNewsNetworkingErrorType.GENERIC_ERROR);
					String errorDesc = getErrorDescription(codeStr, null);
					String failureReason = getErrorReason(codeStr, msg);
					String failureRecoverySuggestion = getFailureRecoverySuggestion(codeStr, null);
					errorInformation = new CCIeNewsErrorInformation(errorDesc, failureReason, failureRecoverySuggestion, errorCode, msg);
				}
				
				
			}
		}
		
		return errorInformation;
	}
	
	private static String getFailureRecoverySuggestion(String errorCodeInStrRepresentation, String defaultValue){
		return CCIeNewsAndroidResourceManager.getInstance().getStringResourceByStringId(errorCodeInStrRepresentation+RECOVERY_SUGGESTION_MSG_POSTFIX, defaultValue);
	}
	private static String getErrorReason(String errorCodeInStrRepresentation, String defaultValue){
		return CCIeNewsAndroidResourceManager.getInstance().getStringResourceByStringId(errorCodeInStrRepresentation+FAILURE_REASON_MSG_POSTFIX, defaultValue);
	}
	private static String getErrorDescription(String errorCodeInStrRepresentation, String defaultValue){
		return CCIeNewsAndroidResourceManager.getInstance().getStringResourceByStringId(errorCodeInStrRepresentation+ERROR_DESC_MSG_POSTFIX, defaultValue);
	}
	
	/**
	 * Returns the resource name prefix for a type, or null for a null type; no current constant
	 * reaches the default branch.
	 */
	public static String convertCodeToString(CCIeNewsNetworkingErrorType errorType){
		String strCode = null;
		if(errorType != null){
			switch (errorType) {
				case CCI_OBJECTS_JSON_DOWNLOAD_FAILED:
					strCode = "cci_enews_networking_error_cciobjects_json_download";
					break;
				case ISSUE_FILES_DOWNLOAD_FAILED:
					strCode = "cci_enews_networking_error_file_download";
					break;
				case GENERIC_ERROR:
					strCode = "cci_enews_error_during_issue_downloading";
					break;
				default:
				break;
			}
		}
		return strCode;
	}
}
