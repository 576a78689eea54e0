/*
 * Declares one operation that takes a request and a process identifier and returns a string.
 */
package request;

public interface IRequest
{
       public String RequestOperation(String request, String ProcessID);
}
