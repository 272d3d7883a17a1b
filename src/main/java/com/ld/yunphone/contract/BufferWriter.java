/*
 * Callback that receives a ByteBuffer and its length, tagged with the source IP and port.
 */
package com.ld.yunphone.contract;

import java.nio.ByteBuffer;

public interface BufferWriter {
   void writeBuffer(String ip, int port, int length, ByteBuffer result);
}
