package request;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.Calendar;

public class Request implements IRequest
{
   public PrintWriter ecri;
   
   public Request() {
           super();
       }
       /**
        * Logs the call to the monitor file, then appends the request to the tester file, and
        * returns the request unchanged.
        * Throws UncheckedIOException when the request cannot be appended to the tester file.
        */
       public String RequestOperation(String request, String ProcessID) {
           
           //########### receive 
           
                queueWritingMonitor(ProcessID
                      +":"+ System.currentTimeMillis()
                      +":Travel_request"
                      +"?,"+"Request.RequestOperation called with:"
                      + " ["+request+","+ProcessID+"]"
                      + Calendar.getInstance().getTime().getHours()+"."+Calendar.getInstance().getTime().getMinutes()+"."+Calendar.getInstance().getTime().getSeconds());
           
           //########### fin receive 
         
           //########### invoke
           String action="";
     
           // Line format is ProcessID:Travel_request?,(request),date, using the default Date
           // string.
           action= ProcessID+":"+"Travel_request"+"?,"+"("+request+")"+","+Calendar.getInstance().getTime();
           // This append runs after the monitor write, so the monitor log always receives its
           // entry before the tester file.
           queueWriting(action);
           //########### fin invoke 
           
           return request;
       }
    
    /**
     * Appends one line per call, opening the file in append mode each time and closing it
     * afterwards; an IO failure only prints a message.
     */
    public void queueWritingMonitor(String action){

        
        try { ecri = new PrintWriter(new FileWriter("C:\\jdevstudio_101310\\jdev\\mywork\\Application1_VersionLocale\\Tester\\Queue\\QueueMonitor\\QueueMonitor.txt", true)); 
               
                    
                    ecri.println(action); 
                
                    ecri.flush(); 
                                      
                    ecri.close(); 
                                        
                  } 
                catch (NullPointerException e) { 
                                                 
                    System.out.println("Erreur : pointeur null"); 
                                                
                                                 
                  } 
                catch (IOException e) 
                  { 
                    System.out.println("Probl\u00e8me d'IO"); 
                  } 
                
                        

              
    }
    /**
     * Same as queueWritingMonitor, but writes to the tester queue file.
     * Here an IO failure is also thrown on as an UncheckedIOException, as the request is then not queued.
     */
    public void queueWriting(String action){

        
        try { ecri = new PrintWriter(new FileWriter("C:\\jdevstudio_101310\\jdev\\mywork\\Application1_VersionLocale\\Tester\\Queue\\QueueTester\\QueueTester.txt", true)); 
               
                    
                    ecri.println(action); 
                
                    ecri.flush(); 
                                      
                    ecri.close(); 
                                        
                  } 
                catch (NullPointerException e) { 
                                                 
                    System.out.println("Erreur : pointeur null"); 
                                                
                                                 
                  } 
                catch (IOException e) 
                  { 
                    System.out.println("Probl\u00e8me d'IO"); 
                    throw new UncheckedIOException(e);
                  } 
                
                        

              
    }
}
