// Stand-in for Fabric API's PacketSender: the type of the Join event's (unused) sender.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
