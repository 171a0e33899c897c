/*
 * open connects the socket, wraps its streams in MessageWriter and MessageReader, and logs in; it
 * must run before send or receive. receive parses each packet by hand: a command short, the
 * parameter byte count and the body byte count. Then come the parameter text and as many frames as
 * the body length covers.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The push connection of the message center: a TCP socket to push.example:8222 speaking the packets
 * of MessageWriter (command, parameter text "key:value" lines, message frames). open() sends a
 * packet with the user and app id; send() sends an empty heartbeat packet; receive() reads one
 * packet, whose frames are the pushed messages.
 */
final class HeartBeatConnection {
    static final String HOST = "push.example";
    static final int PORT = 8222;
    private final String user;
    private final String appId;
    private Socket socket;
    private MessageWriter writer;
    private MessageReader reader;

    HeartBeatConnection(String user, String appId) {
        this.user = user;
        this.appId = appId;
    }

    final void open() throws IOException {
        socket = new Socket();
        // The connect waits at most 15 seconds.
        socket.connect(new InetSocketAddress(HOST, PORT), 15000);
        // Longer than the server's heartbeat period, so a dead link ends the loop.
        socket.setSoTimeout(5 * 60 * 1000);
        writer = new MessageWriter(socket.getOutputStream());
        reader = new MessageReader(socket.getInputStream(), (short) 3);
        ProtocolMessage login = new ProtocolMessage();
        login.putParam("user", user);
        login.putParam("appid", appId);
        writer.write(login);
    }

    final ProtocolMessage receive() throws IOException {
        DataInputStream in = reader.input;
        // The parameter bytes are read only after the body length, matching the header order.
        ProtocolMessage message = new ProtocolMessage(in.readShort());
        byte[] params = new byte[in.readUnsignedShort()];
        int bodyLength = in.readInt();
        in.readFully(params);
        // Lines without a colon, or starting with one, are skipped; everything after the first
        // colon is the value, so "a:b:c" gives key a, value "b:c".
        for (String line : new String(params, "UTF-8").split("\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                message.putParam(line.substring(0, colon), line.substring(colon + 1));
            }
        }
        // Each frame is an 8-byte id, a 4-byte length and the payload, so 12 bytes is the smallest
        // frame; a body of 20 gives one frame with an 8-byte payload and leaves 0.
        while (bodyLength >= 12) {
            long id = in.readLong();
            byte[] payload = new byte[in.readInt()];
            in.readFully(payload);
            message.frames.add(new MessageFrame(id, payload));
            bodyLength -= 12 + payload.length;
        }
        return message;
    }

    final void send() throws IOException {
        writer.write(new ProtocolMessage());
    }

    /**
     * Closing the socket also closes the streams that the writer and reader wrap.
     */
    final void close() throws IOException {
        if (socket != null) {
            socket.close();
        }
    }
}
