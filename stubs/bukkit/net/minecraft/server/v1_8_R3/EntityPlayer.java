// Stand-in.
package net.minecraft.server.v1_8_R3;

/**
 * Holds only ping.
 */
public class EntityPlayer {

	public int ping;
}
