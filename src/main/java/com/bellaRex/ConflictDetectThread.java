/*
 * Background thread that broadcasts this device's local address over UDP on port 8888 and then
 * listens on that same port for other senders. The socket is stored in manager.conflictSocket so
 * other code can close it, and closing it is the only way the listening loop ends from outside. A
 * message equal to the local address is ignored. Any other text clears manager.conflicting and
 * ends the thread while manager.timeOverflowed is false; otherwise the broadcast is resent and
 * listening goes on.
 */
package com.bellaRex;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

class ConflictDetectThread extends Thread
{
    final GXWiFiManager manager;

    ConflictDetectThread(GXWiFiManager g)
    {
        super();
        manager = g;
    }

    @Override
    public void run()
    {
        DatagramSocket socket;
        InetAddress address;
        DatagramPacket sendPacket;
        byte sendBytes[];
        byte receiveBytes[];
        DatagramPacket receivePacket;
        try
        {
            // If the bind fails (the port is taken), the thread ends: there is no socket to use.
            socket = manager.conflictSocket = new DatagramSocket(8888);
        }
        catch(SocketException e)
        {
            e.printStackTrace();
            return;
        }
        // If the broadcast address cannot be resolved, address stays null and the packet below is
        // built with no destination.
        address = null;
        try
        {
            address = InetAddress.getByName(GXWiFiManager.broadcastAddress);
        }
        catch(UnknownHostException e)
        {
            e.printStackTrace();
        }
        Log.e("conflict", (new StringBuilder("\u672C\u673A\u5730\u5740")).append(manager.localAddress()).toString());
        // Both sides use the platform default charset: the payload is encoded with it here, and
        // received bytes are decoded with it, so the equality test on incoming text matches byte
        // for byte.
        sendBytes = manager.localAddress().getBytes();
        sendPacket = new DatagramPacket(sendBytes, sendBytes.length, address, 8888);
        try
        {
            socket.setBroadcast(true);
            socket.send(sendPacket);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        // The 256-byte buffer caps each datagram and is reused for every receive; getLength limits
        // decoding to the bytes of the latest datagram.
        receiveBytes = new byte[256];
        receivePacket = new DatagramPacket(receiveBytes, receiveBytes.length);
        // The outer loop restarts listening after any exception thrown while receiving or handling
        // a message; only a closed socket makes it return.
        while(true)
        {
            try
            {
                while(true)
                {
                    socket.receive(receivePacket);
                    String s = new String(receiveBytes, 0, receivePacket.getLength());
                    // Empty datagrams are skipped without touching the conflict state.
                    if(s == null || s.isEmpty())
                        continue;
                    // our own broadcast echoed back
                    if(s.compareTo(manager.localAddress()) == 0)
                    {
                        Log.e("conflict", "\u6536\u5230--\u672C\u673A\u5730\u5740");
                        continue;
                    }
                    Log.e("conflict", "\u6536\u5230--\u5176\u4ed6\u5730\u5740");
                    // A reply from another address before the time has overflowed clears the
                    // conflict and ends the thread, freeing the port.
                    if(!manager.timeOverflowed)
                    {
                        Log.e("conflict", "\u65F6\u95F4\u672A\u6EA2\u51FA\u65F6\u6536\u5230!");
                        manager.conflicting = false;
                        socket.close();
                        return;
                    }
                    // Reached only after the time has overflowed: the reply does not stop the
                    // thread, the local address is broadcast again and the loop waits for the next
                    // datagram.
                    try
                    {
                        Log.e("conflict", (new StringBuilder("\u6536\u5230")).append(s).toString());
                        socket.setBroadcast(true);
                        socket.send(sendPacket);
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch(Exception e)
            {
                // release() closed the socket: the control screen is gone.
                if(socket.isClosed())
                    return;
                e.printStackTrace();
            }
        }
    }
}
