// Stand-in for the Minecraft server's CommandExecute.
package net.minecraft.server.v1_12_R1;

public abstract class CommandExecute {
}
