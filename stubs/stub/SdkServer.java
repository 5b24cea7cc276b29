package stub;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SDK's server (data reports, order numbers), not the real one. It keeps each
 * request it is sent in {@link #received} and answers an order request with an order number it makes.
 */
public class SdkServer {

	public static final List<String> received = new ArrayList<>();

	public static void report(String request) {
		received.add(request);
	}

	public static String order(String request) {
		received.add(request);
		return String.format("SO%06d", received.size());
	}
}
