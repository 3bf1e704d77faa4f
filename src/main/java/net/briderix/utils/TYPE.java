/*
 * Chooses plain or error-prefixed console output in Utils.consoleMessage.
 */
package net.briderix.utils;

public enum TYPE {
	MESSAGE, ERROR
}
