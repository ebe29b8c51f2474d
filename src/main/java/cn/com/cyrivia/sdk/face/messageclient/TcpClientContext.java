/*
 * Tracks requests sent on one channel and matches incoming replies to them. send gives the packet
 * a sequence number if it has none, registers a ResponseFuture keyed by message id, and writes the
 * packet. A reply passed to fire(Packet, JsonResponse) removes and completes that future. This
 * object is also a TimerTask, so its own Timer runs run() every scan interval to expire futures
 * whose timeout has passed. Packets the peer starts go to the PushRecordListener through the other
 * fire overload. destroy stops the timer and the executor.
 */
package cn.com.cyrivia.sdk.face.messageclient;

import cn.com.cyrivia.sdk.face.messageclient.bean.JsonRequest;
import cn.com.cyrivia.sdk.face.messageclient.bean.JsonResponse;
import cn.com.cyrivia.sdk.face.messageclient.bean.Packet;
import cn.com.cyrivia.sdk.face.messageclient.constant.MsgId;
import cn.com.cyrivia.sdk.face.messageclient.constant.MsgType;
import cn.com.cyrivia.sdk.face.messageclient.event.PushRecordListener;
import cn.com.cyrivia.sdk.face.messageclient.event.ResponseFuture;
import cn.com.cyrivia.sdk.face.messageclient.event.ResponseListener;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TcpClientContext extends TimerTask {
    private static final Logger log = LoggerFactory.getLogger(TcpClientContext.class);

    /**
     * Read only in the constructor, so a change affects contexts created later.
     */
    public static long RESPONSE_SCAN_INTERVAL_MILLIS = 5 * 1000;

    private ChannelHandlerContext channelHandlerContext;
    /**
     * Keyed by message id plus "."; a second request with the same key replaces the earlier future
     * in the map.
     */
    private Map<String, ResponseFuture> responseFutureMap = Collections.synchronizedMap(new LinkedHashMap<String, ResponseFuture>());
    private PushRecordListener pushRecordListener;
    private Timer timer = new Timer();

    private volatile boolean ready = false;

    /**
     * Starts at 0, so the first number handed out is 1.
     */
    private AtomicInteger sequence = new AtomicInteger(0);

    private ExecutorService executor;

    public TcpClientContext(ChannelHandlerContext channelHandlerContext) {
        // At most 20 threads; further tasks wait in the queue, and idle threads end after 60 s.
        executor = new ThreadPoolExecutor(20, 20, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.AbortPolicy());
        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
        this.channelHandlerContext = channelHandlerContext;
        // First scan 5 s after creation, then every 5 s on the Timer's own thread.
        timer.schedule(this, RESPONSE_SCAN_INTERVAL_MILLIS, RESPONSE_SCAN_INTERVAL_MILLIS);
    }

    /**
     * Once the timer is cancelled it cannot be scheduled again, so a destroyed context is not
     * reused; executor.shutdown lets queued tasks finish.
     */
    protected void destroy() {
        ready = false;
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        if (executor != null) {
            executor.shutdown();
        }
    }

    public int sequence() {
        return sequence.incrementAndGet();
    }

    public void setPushRecordListener(PushRecordListener listener) {
        this.pushRecordListener = listener;
    }

    @Override
    public void run() {
        try {
            log.info("未处理的反馈总数：" + responseFutureMap.size());
            // The synchronized map must be locked while iterating, or a send or reply on another
            // thread changes it under the iterator.
            synchronized (responseFutureMap) {
                for (Iterator<ResponseFuture> it = responseFutureMap.values().iterator(); it.hasNext(); ) {
                    ResponseFuture future = it.next();
                    // With a 60 s timeout a future expires on the first scan after 60 s, so up to
                    // about 65 s after it was sent.
                    if ((System.currentTimeMillis() - future.getCreateTime()) > future.getTimeoutMillis()) {
                        //超时
                        future.fireTimeout();
                        it.remove();
                    }
                }
            }
            log.info("清理完成后未处理的反馈总数：" + responseFutureMap.size());
        } catch (Exception ex) {
            log.error(ex.getMessage(), ex);
        }
    }

    /**
     * Returns the listener's reply packet, or null when no push listener is set.
     */
    protected Packet fire(Packet packet, JsonRequest jsonRequest) {
        Packet response = null;
        if (pushRecordListener != null) {
            response = pushRecordListener.received(packet, jsonRequest);
        }

        return response;
    }

    protected void fire(Packet response, JsonResponse jsonResponse) {
        // Built the same way as the key in send, so a reply pairs with the future registered under
        // its message id.
        final String key = response.getUiMsgId() + ".";
        ResponseFuture future = responseFutureMap.remove(key);
        if (future != null) {
            future.fireResponse(response, jsonResponse);
        }
    }

    protected void remove(String key) {
        this.responseFutureMap.remove(key);
    }

    public ResponseFuture send(Packet request) {
        return this.send(request, 60, TimeUnit.SECONDS, null);
    }

    public ChannelFuture sendWithoutResponse(Packet request) {

        // -1 marks a packet without a sequence number yet.
        if (request.getUiAppPrivate() == -1) {
            request.setUiAppPrivate(this.sequence.incrementAndGet());
        }

        ChannelFuture cf = null;
        Channel channel = channelHandlerContext.channel();

        // When the channel is over its high water mark the packet is dropped and null is returned.
        if (channel.isWritable()) {
            cf = channel.writeAndFlush(request);
        } else {
            log.warn("写水位满：{}", channel);
        }

        return cf;
    }

    public ResponseFuture send(Packet request, long timeout, TimeUnit timeUnit, ResponseListener responseListener) {

        if (request.getUiAppPrivate() == -1) {
            request.setUiAppPrivate(this.sequence.incrementAndGet());
        }

        // 反馈id：查询配置消息或查询类型的消息按查询MsgId，其余按MsgId
        final String key;
        final ResponseFuture future;
        // Setting queries and QUERY messages are keyed by their query id, since the reply carries
        // that id.
        if (request.getUiMsgId() == MsgId.MSG_C_QUERY_SETTING || request.getUiMsgType() == MsgType.QUERY) {
            key = request.getQueryMsgId() + ".";
            future = new ResponseFuture(request.getQueryMsgId(), request.getUiAppPrivate(), timeUnit.toMillis(timeout));
        } else {
            key = request.getUiMsgId() + ".";
            future = new ResponseFuture(request.getUiMsgId(), request.getUiAppPrivate(), timeUnit.toMillis(timeout));
        }

        if (responseListener != null) {
            future.addListener(responseListener);
        }

        // Notification requests are not registered, so the returned future is never completed
        // by this class.
        if (request.getUiMsgType() != MsgType.NOTIFICATION) {
            this.responseFutureMap.put(key, future);
        }

        ChannelFuture cf = null;
        Channel channel = channelHandlerContext.channel();

        if (channel.isWritable()) {
            cf = channel.writeAndFlush(request);
        } else {
            log.warn("写水位满：{}", channel);
        }

        // cf is null only when the channel was not writable; the future is removed again, so it
        // never times out.
        if (cf == null) {
            this.responseFutureMap.remove(key);
            if (responseListener != null) {
                responseListener.failed(request.getUiMsgId(), request.getUiAppPrivate(), channel);
                future.clear();
            }
            return null;
        } else {
            return future;
        }
    }

    public ChannelHandlerContext getChannelHandlerContext() {
        return channelHandlerContext;
    }

    public void setChannelHandlerContext(ChannelHandlerContext channelHandlerContext) {
        this.channelHandlerContext = channelHandlerContext;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
