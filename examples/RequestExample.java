import request.IRequest;
import request.Request;

/** Sends each argument after the first (the process id) as a request and prints what comes back. */
public class RequestExample
{
    public static void main(String[] args) {
        IRequest service = new Request();
        for (int i = 1; i < args.length; i++) {
            // The request text is passed first and the process id second, the reverse of the
            // argument order.
            System.out.println(service.RequestOperation(args[i], args[0]));
        }
    }
}
