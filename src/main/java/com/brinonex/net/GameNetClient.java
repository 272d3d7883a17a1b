/*
 * Keeps one TCP connection to a game gateway at a time. connect copies the gateway address, token
 * and key into a fresh ConnectConfig, then initBootstrap builds a single-threaded Netty client and
 * doConnect starts the asynchronous connect. When the connect completes, the listener sends a
 * ConfirmMesgRequest carrying the token, but only if that channel is still the current one. The
 * channel, event loop group and bootstrap fields are the shared state: close clears them, and
 * doConnect and isConnected read them.
 */
package com.brinonex.net;

import com.brinonex.connect.ConnectConfig;
import com.brinonex.net.handler.GamePushHandler;
import com.brinonex.net.handler.codec.DecodeHandler;
import com.brinonex.net.handler.codec.EncodeHandler;
import com.brinonex.net.handler.codec.ResponseHandler;
import com.brinonex.net.message.request.ConfirmMesgRequest;
import com.brinonex.net.service.DispatchGameMessageService;
import com.brinonex.net.service.GameMessageService;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

public class GameNetClient {

    static {
        // Any Throwable is swallowed, so a failure to read or set the property cannot fail class
        // initialisation; a value that is already set and non-empty is left alone.
        try {
            // Set a default Netty machine id when none is configured.
            final String s = System.getProperty("io.netty.machineId");
            if (s == null || s.isEmpty()) {
                System.setProperty("io.netty.machineId", "0:0:0:0:0:1");
            }
        } catch (Throwable ignored) {
            // do nothing
        }
    }

    private GameMessageService messageService;
    private DispatchGameMessageService dispatchService;

    private EventLoopGroup eventLoopGroup;
    private Bootstrap bootstrap;
    private ConnectConfig connectConfig;
    private Channel channel;
    private NetConnectCallback callback;
    private boolean closing;

    public void setCallback(NetConnectCallback callback) {
        // 连接回调器
        this.callback = callback;
    }

    public NetConnectCallback getCallback() {
        return callback;
    }

    public void connect(NetGatewayInfo gatewayInfo) {
        // Any previous group and channel are torn down first, so a second connect replaces the old
        // connection.
        if (eventLoopGroup != null) {
            close();
        }
        // The config is replaced before the null check, so a null gatewayInfo leaves the client
        // closed with an empty config and no bootstrap; doConnect then returns at once.
        connectConfig = new ConnectConfig();
        if (gatewayInfo == null) {
            return;
        }

        this.connectConfig.setIp(gatewayInfo.ip);
        this.connectConfig.setPort(gatewayInfo.port);
        this.connectConfig.setToken(gatewayInfo.token);
        this.connectConfig.setRsaPrivateKey(gatewayInfo.rsaPrivateKey);

        this.messageService = GameMessageService.getInstance();
        this.dispatchService = DispatchGameMessageService.getInstance();
        // The encoder and push handler get this same config object, which also holds a reference
        // back to this client.
        this.connectConfig.setClient(this);

        // 开始连接
        initBootstrap();
    }

    private void initBootstrap() {

        // One thread means every handler callback for the connection runs on the same event loop.
        this.eventLoopGroup = new NioEventLoopGroup(1);
        this.bootstrap = new Bootstrap();

        // 初始化连接通道
        bootstrap.channel(NioSocketChannel.class).group(eventLoopGroup);

        // 启动TCP立即发包必须把这个属性设为true
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        // 保持TCP连接的一段时间内, 至少一个双向传输的包, 通信双方都会监听发现连接失效
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        bootstrap.option(ChannelOption.SO_TIMEOUT, 20);


        bootstrap.handler(new ChannelInitializer<SocketChannel>() {

            @Override
            protected void initChannel(SocketChannel ch) throws Exception {
                initPipeline(ch);
            }

            protected void initPipeline(SocketChannel ch) throws Exception {
                // Frames may be at most 4 MiB. The length field is the first 4 bytes, and the -4
                // adjustment means it counts those 4 header bytes too. With 0 bytes stripped, a
                // length value of 20 yields a 20-byte frame, header included, for DecodeHandler.
                ch.pipeline()
                        // 编解码
                        .addLast("EncodeHandler", new EncodeHandler(connectConfig))
                        .addLast(new LengthFieldBasedFrameDecoder(4 * 1024 * 1024, 0, 4, -4, 0))
                        .addLast("DecodeHandler", new DecodeHandler())
                        // 请求回调
                        .addLast("responseHandler", new ResponseHandler(messageService))
                        // 推送服务
                        .addLast(new GamePushHandler(dispatchService, connectConfig));
            }
        });

        // 连接对应网关
        doConnect();
    }

    public void doConnect() {
        try {
            if (bootstrap == null || connectConfig == null) {
                return;
            }

            // The channel is stored before the connect finishes so the listener can check it.
            // After a reconnect or close, an older completion no longer matches and sends nothing.
            ChannelFuture connectFuture = bootstrap.connect(new InetSocketAddress(this.connectConfig.getIp(), connectConfig.getPort()));
            this.channel = connectFuture.channel();
            connectFuture.addListener(connectListener);

        } catch (Exception e) {
            // Failures are only printed, not rethrown; the caller sees no error.
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        return channel != null && channel.isActive();
    }

    /**
     * Defaults to -1 until set.
     */
    private int pendingId = -1;

    public void setPendingId(int pendingId) {
        this.pendingId = pendingId;
        isConnected();
    }

    private ChannelFutureListener connectListener = new ChannelFutureListener() {

        @Override
        public void operationComplete(ChannelFuture future2) throws Exception {
            confirmConnection(future2);
        }

        public void confirmConnection(ChannelFuture future2) throws Exception {
            Channel newchannel = future2.channel();
            // The token is sent only on success, on the current channel, and only while that
            // channel is active.
            if (future2.isSuccess() && newchannel != null && newchannel == channel && newchannel.isActive()) {

                ConfirmMesgRequest request = new ConfirmMesgRequest();
                request.getBodyObj().setToken(connectConfig.getToken());
                newchannel.writeAndFlush(request);

                setPendingId(pendingId);
            }
        }
    };


    public void close() {
        // The closing flag stops a nested close from running twice.
        if (closing) {
            return;
        }
        closing = true;
        Channel channel = this.channel;
        EventLoopGroup eventLoopGroup = this.eventLoopGroup;
        // The fields are cleared before the close calls, so isConnected returns false and
        // doConnect returns early even if shutdown throws.
        this.channel = null;
        this.eventLoopGroup = null;
        this.bootstrap = null;
        try {
            if (channel != null) {
                channel.close();
            }
            if (eventLoopGroup != null && !eventLoopGroup.isShutdown()) {
                // A zero quiet period with a five-second timeout lets the single thread stop
                // promptly.
                eventLoopGroup.shutdownGracefully(0L, 5L, TimeUnit.SECONDS);
            }
        } finally {
            // The flag is reset in finally, so later connect calls can close again.
            closing = false;
        }
    }
}
