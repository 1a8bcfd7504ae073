package com.ralvarix.webservice;

import com.ralvarix.ATLIApplication;
import com.ralvarix.R;
import com.ralvarix.util.MLog;
import com.google.gson.Gson;

import java.io.File;

public class RequestManager {
        
        private Gson mGson=new Gson();
        
        public RequestManager() {
        }
        public void fillCommonParams(RestClient client){
                client.addHeader("Content-Type", "application/json");
        }
        //base request for call to server
        public void baseReq(ResponseListener responseListener,int reqType,Object Req){
                try {
                        RestClient client=new RestClient(getUrl(reqType), reqType);
                        fillCommonParams(client);
                        client.addParam("jsonBody",mGson.toJson(Req));
                        client.execute(RestClient.RequestMethod.POST, responseListener);
                } catch (Exception e) {
                        MLog.e("","Exception in RequestManager and error is "+e.getMessage());
                }
        }
        /**
         * Posts the file at filePath joined with fileName as a raw octet stream, with the file
         * name in the content-disposition header.
         */
        public void multipartUploadReq(ResponseListener responseListener,int reqType,String filePath,String fileName){
            try {
                RestClient client=new RestClient(getUrl(reqType), reqType);
                client.addHeader("Content-Type", "application/octet-stream");
                client.addHeader("content-disposition", "attachment; filename="+fileName);
                client.setUploadFilePath(filePath+File.separatorChar+fileName);
                MLog.writeToFile("", "zip filepath:"+filePath);
                client.execute(RestClient.RequestMethod.POST_MULTIPART, responseListener);
        } catch (Exception e) {
                MLog.e("","exception at LoginReq in RequestManager and error is "+e.getMessage());
        }
       }
       //get method for url
        
        private String getUrl(int reqType){
                int urlId=-1;
                switch (reqType) {
                case 1:
                        urlId=R.string.login_url;
                        break;
                case 2:
                        urlId=R.string.communicator_message_ack_url;
                        break;
                case 3:
                        urlId=R.string.get_assignment_url;
                        break;
                case 4:
                        urlId=R.string.car_puller_details_url;
                        break;
                case 5:
                // These four request types all post to the same upload endpoint.
                case 6:
                case 22:
                case 24:
                	urlId=R.string.upload_data_url;
                	break;
                case 7:
                	urlId=R.string.car_puller_entries_url;
                	break;
                case 8:
                	urlId=R.string.car_puller_delete_url;
                	break;
                case 9:
                	urlId=R.string.can_add_url;
                	break;
                case 10:
                	urlId=R.string.get_mutex_url;
                	break;
                case 11:
                	urlId=R.string.get_contacts_url;
                	break;
                case 12:
                	urlId=R.string.get_assignment_recommendation_url;
                	break;
                case 13:
                	urlId=R.string.get_load_recommendation_url;
                	break;
                	//request for current location
                case 14:
                	urlId=R.string.get_lat_lng_url;
                	break;
                	//request for update location
                case 15:
                	urlId=R.string.update_lat_lng_url;
                	break;
                case 16:
                	urlId=R.string.check_call_url;
                	break;
                case 17:
                	urlId=R.string.scan_location_prefix;
                	break;
                case 18:
                	urlId=R.string.pre_trip_inspection_prefix;
                	break;
                	//View Pre trip inspection
                case 19:
                	urlId=R.string.view_pre_trip_inspection_prefix;
                	break;	
                case 20:
                	urlId=R.string.driver_bonus_url;
                	break;
                case 21:
                	urlId=R.string.get_company_url;
                	break;
                case 23:
                	urlId=R.string.get_load_fleet_url;
                	break;
                case 25:
                	urlId=R.string.get_load_url;
                	break;
                case 26:
                	urlId=R.string.get_car_url;
                	break;
                case 27:
                	urlId=R.string.communicator_message_url;
                	break;
                case 28:
                	urlId=R.string.log_zip_url;
                	break;
				case 29:
						urlId =R.string.get_oem_details_url;
						break;
				case 30:
						urlId =R.string.get_image_upload_url;
						break;
				case 31:
						urlId =R.string.upgrade_check_apk_url;
						break;
				case 32:
						urlId =R.string.dealer_check;
						break;
				case 33:
					    urlId =R.string.assignment_sheet;
						break;
				case 34:
					 	urlId =R.string.check_car_is_pending;
						break;
				case 35:
					 	urlId =R.string.oldest_open_cars;
						break;
				case 36:
					 	urlId =R.string.check_car_is_onhold;
						break;
				case 37:
						urlId =R.string.print_pod_log;
						break;
				case 38:
						urlId =R.string.get_first_scan_location;
						break;
				case 39:
						urlId =R.string.get_contect_name;
						break;
				case 40:
						urlId =R.string.send_compose_message;
						break;	
				case 41:
						urlId =R.string.get_inbox_message;
						break;	
				case 42:
						urlId =R.string.get_out_box_message;
						break;	
				case 43:
						urlId =R.string.delete_message;
						break;	
				case 44:
						urlId =R.string.delete_all_message;
						break;	
				case 45:
						urlId =R.string.message_count;
						break;		
						//Car status Request
				case 47:
					 urlId =R.string.lock_vin_number_from_server;
					 break;
				//Get new skipped and oldest car
				case 48:
						urlId =R.string.new_skipped_car_details_from_server;
						break;	
				case 49:
					 	urlId =R.string.accident_report_request;
						break;
				case 50:
						urlId =R.string.add_dropped_skipped_request;
						break;		
				case 51:
						urlId =R.string.get_notification_assignment;
						break;	
				case 52:
						urlId =R.string.logout;
						break;		
				case 53:
						urlId =R.string. get_single_assignment;
						break;			
				// An unknown type leaves urlId at -1, so the resource lookup below throws and
				// baseReq only logs the error.
				default:
						break;
				}
				StringBuffer url=new StringBuffer(ATLIApplication.getContext().getString(R.string.base_url));
				url.append(ATLIApplication.getContext().getResources().getString(urlId));
				return url.toString();				
		}
		
}
