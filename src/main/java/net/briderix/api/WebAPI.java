/*
 * Only stores a static instance, assigned by setInstance.
 */
package net.briderix.api;

public class WebAPI {

	public static WebAPI instance;
	public void setInstance() {
		instance = this;
	}
}
