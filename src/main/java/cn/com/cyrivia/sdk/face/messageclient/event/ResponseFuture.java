/*
 * Holds the wait state for one request, identified by a message id and sequence, until a reply or
 * a timeout arrives. A caller blocks in get(timeout, unit) on a one-shot latch while another
 * thread calls fireResponse, which stores the reply, opens the latch and notifies the listeners
 * added through addListener. fireTimeout only notifies listeners and leaves the latch closed, so a
 * blocked get still waits out its own timeout and returns null. After either fire call the
 * listeners present are dropped, so a later fire does not reach them again.
 */
package cn.com.cyrivia.sdk.face.messageclient.event;

import cn.com.cyrivia.sdk.face.messageclient.bean.JsonResponse;
import cn.com.cyrivia.sdk.face.messageclient.bean.Packet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 响应的临时Future实现类
 * 
 *
 */
public class ResponseFuture implements Future<Object>
{

    /**
     * Count of one: the first fireResponse releases every waiting get, and later calls find it
     * already open.
     */
    private CountDownLatch latch = new CountDownLatch(1);

    private int msgId;

    private int sequence = 0;

    private Object response = null;

    /**
     * Recorded at construction and exposed through getters; nothing in this class compares it with
     * timeoutMillis.
     */
    private long createTime = System.currentTimeMillis();

    private long timeoutMillis = 60000L;

    private List<ResponseListener> listeners = null;

    public ResponseFuture(int msgId, int sequence, long timeoutMillis)
    {
        this.msgId = msgId;
        this.sequence = sequence;
        this.timeoutMillis = timeoutMillis;
    }

    public void addListener(ResponseListener listener)
    {
        if (listener != null)
        {
            if (this.listeners == null)
            {
                this.listeners = new ArrayList<ResponseListener>();
            }
            this.listeners.add(listener);
        }
    }

    public boolean cancel(boolean mayInterruptIfRunning)
    {
        return false;
    }

    public boolean isCancelled()
    {
        return false;
    }

    public boolean isDone()
    {
        // Done means a non-null reply was stored, so a fireResponse with a null jsonResponse opens
        // the latch but still reports not done.
        if (this.response != null)
        {
            return true;
        }
        return false;
    }

    /**
     * The untimed get always throws, so callers must use get(timeout, unit).
     */
    public Packet get() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns null on timeout or interrupt; an interrupt stays set on the thread. Listeners are
     * cleared after the wait ends, but not when the wait is interrupted.
     */
    public Object get(long timeout, TimeUnit unit)
    {
        Object rtn = null;
        try
        {
            if (this.latch.await(timeout, unit))
            {
                rtn = this.response;
            }
        } catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            return null;
        }
        this.clear();
        return rtn;
    }

    public void fireResponse(Packet packet, JsonResponse jsonResponse)
    {
        // Stored before countDown, so the latch's ordering makes the value visible to the thread
        // returning from await.
        this.response = jsonResponse;
        this.latch.countDown();
        if (listeners != null)
        {
            for (ResponseListener l : listeners)
            {
                l.received(packet, jsonResponse);
            }
            this.clear();
        }
    }

    public void fireTimeout()
    {
        if (listeners != null)
        {
            for (ResponseListener l : listeners)
            {
                l.timeout(msgId, sequence);
            }
            this.clear();
        }
    }

    public void clear()
    {
        if (this.listeners != null)
        {
            this.listeners.clear();
        }
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public long getTimeoutMillis()
    {
        return timeoutMillis;
    }

}
