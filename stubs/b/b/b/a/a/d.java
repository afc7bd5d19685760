// Stand-in for the ads SDK's request (obfuscated name d), which is not served: only the members
// the app calls. It carries the test-device ids and is handed to j.b.
package b.b.b.a.a;

import java.util.LinkedHashSet;
import java.util.Set;

public class d {

	/** Test-device ids, added through the builder. */
	public final Set<String> d = new LinkedHashSet<String>();

	/** The request's builder: a holds the request being built, b() hands it out. */
	public static class a_2 {
		public final d a = new d();

		public d b() {
			return a;
		}
	}
}
