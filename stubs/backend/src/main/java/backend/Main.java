// Stand-in for the app's backend: starts the local server (args: port [dataDir] [xmpp]).
package backend;

import java.io.File;

public class Main {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		File dir = new File(args.length > 1 ? args[1] : "target/backend-data");
		boolean xmpp = args.length > 2 && "xmpp".equals(args[2]);
		Backend.start(port, dir, xmpp);
		System.out.println("backend stand-in on 127.0.0.1:" + port + (xmpp ? " with XMPP pushes" : ""));
		Thread.currentThread().join();
	}
}
