/*
 * Reads an input stream to its end into a byte array, pulling what available() reports in bulk and
 * then one byte at a time to detect the end, and returns an empty array if any exception occurs.
 */
package com.zalnotec.android.frmwrk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class UtilInputStream {

    /**
     * Reading of inputStream of unknown size into a byte[]
     */
    public static byte[] readToByteArray(InputStream inStream) {    
        byte[] bytes;
        try {            
            ByteArrayOutputStream outStream = new ByteArrayOutputStream(4096);
            long size = 0;
            int n;
            boolean eos = false;
            while (!eos) {
                // A read may return fewer bytes than available() reported; only those are kept.
                while ((n = inStream.available()) > 0) {
                    byte[] buffer = new byte[n];
                    n = inStream.read(buffer);
                    outStream.write(buffer, 0, n);
                    size += n;
                }
                // A single blocking read either finds more data, which restarts the bulk loop, or
                // returns -1 and ends the loop.
                if ((n = inStream.read()) >= 0) {
                    outStream.write(n);
                    size += 1;
                } else {
                    eos = true;
                }
            }
            Tracer.debug("Read InputStream to bytes - read size=" + size);
            bytes = outStream.toByteArray();
            outStream.close();
        } catch (Exception e) {
            Tracer.error("Read InputStream to bytes.", e);
            // On failure the result is empty, the same as for an empty stream.
            bytes = new byte[0];
        }        
        return bytes;
    }
}
