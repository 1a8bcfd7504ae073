/*
 * Builds requests to the web service and starts them through RestClient. baseReq sends any request
 * object as Gson JSON, and multipartUploadReq posts a local file as a binary body. Both methods
 * resolve the endpoint with getUrl, which appends a per-request path string to the base URL. Both
 * hand the caller's ResponseListener to RestClient for the reply. Neither returns a value or
 * throws; a failure while setting up a request is only logged.
 */
package com.ralvarix.webservice;

import com.ralvarix.ATLIApplication;
import com.ralvarix.R;
import com.ralvarix.constants.WSConstants;
import com.ralvarix.util.MLog;
import com.google.gson.Gson;

import java.io.File;

public class RequestManager {
        
        /**
         * One Gson instance is reused for every baseReq serialization.
         */
        private Gson mGson=new Gson();
        
        public RequestManager() {
        }
        /**
         * Marks the body as JSON. baseReq applies it, but multipartUploadReq does not, because
         * that method sets its own content type.
         */
        public void fillCommonParams(RestClient client){
                client.addHeader("Content-Type", "application/json");
        }
        //base request for call to server
        public void baseReq(ResponseListener responseListener,int reqType,Object Req){
                // Gson serializes the request object without any type check; a null object becomes
                // the text null.
                try {
                        RestClient client=new RestClient(getUrl(reqType), reqType);
                        fillCommonParams(client);
                        // The JSON text is passed as a parameter named jsonBody; RestClient
                        // decides how it is placed in the POST.
                        client.addParam("jsonBody",mGson.toJson(Req));
                        client.execute(RestClient.RequestMethod.POST, responseListener);
                } catch (Exception e) {
                        MLog.e("","Exception in RequestManager and error is "+e.getMessage());
                }
        }
        /**
         * Uploads the file found by joining filePath and fileName with the platform separator, so
         * dir and log.zip become dir/log.zip. The name is sent again in the content-disposition
         * header.
         */
        public void multipartUploadReq(ResponseListener responseListener,int reqType,String filePath,String fileName){
            try {
                RestClient client=new RestClient(getUrl(reqType), reqType);
                // Octet-stream rather than JSON, because the body is the raw file and not a
                // jsonBody parameter.
                client.addHeader("Content-Type", "application/octet-stream");
                client.addHeader("content-disposition", "attachment; filename="+fileName);
                client.setUploadFilePath(filePath+File.separatorChar+fileName);
                // Only the directory is written to the log file, not the full file path.
                MLog.writeToFile("", "zip filepath:"+filePath);
                client.execute(RestClient.RequestMethod.POST_MULTIPART, responseListener);
        } catch (Exception e) {
                // Any setup failure for an upload is logged here and swallowed.
                MLog.e("","exception at LoginReq in RequestManager and error is "+e.getMessage());
        }
       }
       //get method for url
        
        private String getUrl(int reqType){
                // Stays -1 when no case matches. -1 is not a valid resource id, so the getString
                // call below then throws Resources.NotFoundException.
                int urlId=-1;
                switch (reqType) {
                // Each case here must have a matching case in AsynchronousSender.invokeParser, or
                // the reply to that request is delivered as null.
                case WSConstants.LOGIN_RQ:
                        urlId=R.string.login_url;
                        break;
                case WSConstants.COMMUNICATOR_MSG_ACK_REQ:
                        urlId=R.string.communicator_message_ack_url;
                        break;
                case WSConstants.GETASSIGNMENT_RQ:
                        urlId=R.string.get_assignment_url;
                        break;
                case WSConstants.CAR_PULLER_RQ:
                        urlId=R.string.car_puller_details_url;
                        break;
                // These four upload request types all post to the same upload URL.
                case WSConstants.ORIGIN_UPLOAD_DATA_RQ:
                case WSConstants.DEST_UPLOAD_DATA_RQ:
                case WSConstants.CHECK_CALL_UPLOAD_DATA_RQ:
                case WSConstants.HOME_UPLOAD_DATA_RQ:
                	urlId=R.string.upload_data_url;
                	break;
                case WSConstants.CAR_PULLER_ENTRY_RQ:
                	urlId=R.string.car_puller_entries_url;
                	break;
                case WSConstants.CAR_PULLER_DELETE_RQ:
                	urlId=R.string.car_puller_delete_url;
                	break;
                case WSConstants.CAN_ADD_CAR:
                	urlId=R.string.can_add_url;
                	break;
                case WSConstants.GET_MUTEX_RQ:
                	urlId=R.string.get_mutex_url;
                	break;
                case WSConstants.GET_CONTACT_RQ:
                	urlId=R.string.get_contacts_url;
                	break;
                case WSConstants.GET_ASSIGNMENT_RECOMMENDATION_RQ:
                	urlId=R.string.get_assignment_recommendation_url;
                	break;
                case WSConstants.GET_LOAD_RECOMMENDATION_RQ:
                	urlId=R.string.get_load_recommendation_url;
                	break;
                	//request for current location
                case WSConstants.GET_LAT_LONG_RQ:
                	urlId=R.string.get_lat_lng_url;
                	break;
                	//request for update location
                case WSConstants.UPDATE_LAT_LONG_RQ:
                	urlId=R.string.update_lat_lng_url;
                	break;
                case WSConstants.CHECK_CALL_RQ:
                	urlId=R.string.check_call_url;
                	break;
                case WSConstants.SCAN_LOCATION_RQ:
                	// Resources whose names end in prefix are appended exactly like the other path
                	// strings.
                	urlId=R.string.scan_location_prefix;
                	break;
                case WSConstants.PRE_TRIP_INSPECTION_RQ:
                	urlId=R.string.pre_trip_inspection_prefix;
                	break;
                	//View Pre trip inspection
                case WSConstants.VIEW_PRE_TRIP_INSPECTION_RQ:
                	urlId=R.string.view_pre_trip_inspection_prefix;
                	break;	
                case WSConstants.DRIVER_PAY_COMMUNICATION_RQ:
                	urlId=R.string.driver_bonus_url;
                	break;
                case WSConstants.GET_COMPANY_RQ:
                	urlId=R.string.get_company_url;
                	break;
                case WSConstants.GET_LOAD_FLEET_CAR_RQ:
                	urlId=R.string.get_load_fleet_url;
                	break;
                case WSConstants.GET_LOAD_REQ:
                	urlId=R.string.get_load_url;
                	break;
                case WSConstants.GET_CAR_REQ:
                	urlId=R.string.get_car_url;
                	break;
                case WSConstants.COMMUNICATOR_MSG_REQ:
                	urlId=R.string.communicator_message_url;
                	break;
                case WSConstants.LOG_ZIP_REQ:
                	urlId=R.string.log_zip_url;
                	break;
				case WSConstants.GET_OEM_INFO_REQ:
						urlId =R.string.get_oem_details_url;
						break;
				case WSConstants.UPLOAD_IMAGE_REQ:
						urlId =R.string.get_image_upload_url;
						break;
				case WSConstants.UPGRADE_APK_REQ:
						urlId =R.string.upgrade_check_apk_url;
						break;
				case WSConstants.GENERATE_DC_PDF_RQ:
						urlId =R.string.dealer_check;
						break;
				case WSConstants.GENERATE_ASSIGNMENT_PDF_RQ:
					    urlId =R.string.assignment_sheet;
						break;
				case WSConstants.CHECK_IF_CAR_IS_PENDING_RQ:
					 	urlId =R.string.check_car_is_pending;
						break;
				case WSConstants.GET_OLDEST_OPEN_CARS:
					 	urlId =R.string.oldest_open_cars;
						break;
				case WSConstants.CHECK_CAR_IS_ONHOLD:
					 	urlId =R.string.check_car_is_onhold;
						break;
				case WSConstants.PRINT_POD_LOG:
						urlId =R.string.print_pod_log;
						break;
				case WSConstants.GET_FIRST_SCAN_LOCATION:
						urlId =R.string.get_first_scan_location;
						break;
				case WSConstants.GET_MESSAGE_CONTACT:
						urlId =R.string.get_contect_name;
						break;
				case WSConstants.SEND_COMPOSE_MSG_DETAILS:
						urlId =R.string.send_compose_message;
						break;	
				case WSConstants.GET_INBOX_MESSAGE:
						urlId =R.string.get_inbox_message;
						break;	
				case WSConstants.GET_OUTBOX_MESSAGE:
						urlId =R.string.get_out_box_message;
						break;	
				case WSConstants.DELETE_MESSAGE:
						urlId =R.string.delete_message;
						break;	
				case WSConstants.DELETE_ALL_MESSAGE:
						urlId =R.string.delete_all_message;
						break;	
				case WSConstants.MESSAGE_COUNT:
						urlId =R.string.message_count;
						break;		
						//Car status Request
				case WSConstants.LOCK_VIN_NUMBER:
					 urlId =R.string.lock_vin_number_from_server;
					 break;
				//Get new skipped and oldest car
				case WSConstants.NEW_SKIPPED_CAR_DETAILS_LIST:
						urlId =R.string.new_skipped_car_details_from_server;
						break;	
				case WSConstants.ACCIDENT_REPORT_REQUEST:
					 	urlId =R.string.accident_report_request;
						break;
				case WSConstants.ADD_DROPPED_SKIPPED_REQUEST:
						urlId =R.string.add_dropped_skipped_request;
						break;		
				case WSConstants.GET_NOTIFICATION_ASSIGNMENT_REQUEST:
						urlId =R.string.get_notification_assignment;
						break;	
				case WSConstants.LOGOUT_REQUEST:
						urlId =R.string.logout;
						break;		
				case WSConstants.GET_SINGLE_ASSIGNMENT_REQUEST:
						urlId =R.string. get_single_assignment;
						break;			
				default:
						break;
				}
				// The base URL text is followed directly by the endpoint text with no separator
				// added, so any slash must already be in one of the two strings; a base of
				// host/api/ and a path of login give host/api/login.
				StringBuffer url=new StringBuffer(ATLIApplication.getContext().getString(R.string.base_url));
				url.append(ATLIApplication.getContext().getResources().getString(urlId));
				return url.toString();				
		}
		
}
