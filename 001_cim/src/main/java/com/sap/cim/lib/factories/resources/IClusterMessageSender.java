/*
 * Sends string payloads tagged by an enum key, optionally requiring acknowledgement.
 */
package com.sap.cim.lib.factories.resources;

public interface IClusterMessageSender
{
	void close();

	void send(Enum<?> key, String payloadString, boolean requiresAck);
}
