/*
 * Drives a Bluetooth card terminal through the driver's device modules and reports every outcome
 * to two listeners by posting Runnables on a Handler. connectDevice opens the link from the
 * address given to setBtAddress. startOpenCardReader runs startCardRead on a worker thread, which
 * uses the trade info stored by setTradeInfo and then either reads the magnetic stripe or starts
 * an EMV transaction. EMV callbacks trigger PIN entry, and the PIN result is passed back to the
 * EMV controller. The notify Runnables read the shared fields message, decodeResult and cardData
 * when they run, so each caller sets the field before it posts.
 */
package com.fenvetix.cswiper6.bluetooth;

import android.content.Context;
import android.os.Handler;

import com.newland.me.MESeriesDriver;
import com.newland.me.b.b.c;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.EmvTransListener;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.manage.DeviceManager;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.module.common.swiper.ReadSwiperResult;
import com.newland.mtype.module.common.swiper.SwipRespCode;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.common.swiper.TradeShowMsg;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CSwiperController {

    private DeviceLogger log = DeviceLoggerFactory.getLogger(CSwiperController.class);
    private Context context;
    private Device device;
    /**
     * Stays null until setBtAddress accepts a value; connectDevice builds its connection
     * parameters from it.
     */
    private String btAddress = null;
    /**
     * A single driver instance is reused for every connectDevice call.
     */
    private DeviceDriver deviceDriver = new MESeriesDriver();

    /**
     * Created in the constructor, so every listener callback posted through it runs on the Looper
     * of the thread that built the controller.
     */
    Handler handler;

    CSwiperStateChangedListener stateListener;
    EmvControllerListener emvListener;

    /**
     * The worker threads are kept so that stopAllTasks can interrupt them and clear the
     * references.
     */
    private Thread openCardThread;
    private Thread pollThread;
    private Thread secondIssuanceThread;

    /**
     * connectDevice acts only from STATE_DISCONNECTED and sets STATE_CONNECTED after the driver
     * returns; releaseDevice always puts it back to STATE_DISCONNECTED.
     */
    private BTDeviceInnerState innerState;

    /**
     * Replaced after each successful swipe; notifyCardDataReady and notifyEmvCompleted read it
     * when they run on the handler thread, not when they are posted.
     */
    CardData cardData;
    /**
     * serviceCode and expiryDate come from the last successful swipe and are kept apart from
     * CardData; getCardInfo returns them.
     */
    String serviceCode;
    String expiryDate;
    /**
     * Set only when an IC card reader opens; cancelEmv and PinInputEventListener depend on it.
     */
    EmvTransController emvController;
    /**
     * Used as the timeout, in seconds, both for opening the card reader and for PIN input.
     */
    private static final Integer DEFAULT_TIMEOUT_SECONDS = Integer.valueOf(60);
    /**
     * find() succeeds as soon as "btaddr:" followed by one letter, digit, hyphen or colon appears
     * anywhere in the input.
     */
    private static final Pattern BTADDR_PATTERN = Pattern.compile("btaddr:([A-Za-z0-9\\-\\:])");

    /**
     * Keys 1 to 3 carry display text and keys 4 to 6 carry the EMV parameters; setTradeInfo checks
     * the value type for each key.
     */
    private static final Integer KEY_DISPLAY_ONE = Integer.valueOf(1);
    private static final Integer KEY_DISPLAY_TWO = Integer.valueOf(2);
    private static final Integer KEY_FULLSCREEN_MSG = Integer.valueOf(3);

    private static final Integer KEY_TRADE_TYPE = Integer.valueOf(4);
    private static final Integer KEY_TRADE_SUB_TYPE = Integer.valueOf(5);
    private static final Integer KEY_ONLINE_FLAG = Integer.valueOf(6);

    /**
     * startCardRead copies these out of tradeInfo on every read; startEmv runs only if all three
     * are non-null.
     */
    private Integer emvTradeType;
    private Integer emvTradeSubType;
    private Boolean emvOnlineFlag;

    /**
     * setTradeInfo fills it, and startCardRead empties it once it has read it, so trade info must
     * be set again before every read.
     */
    private Map<Integer, Object> tradeInfo = new HashMap();

    private CSwiperControllerState controllerState = CSwiperControllerState.STATE_IDLE;

    /**
     * True while an EMV transaction is in progress. The device status listener uses it to choose
     * between cancelEmv and cancelPinInput2. It is cleared at the start of each read, when EMV
     * finishes, and in stopAllTasks.
     */
    Boolean emvRunning = Boolean.valueOf(false);

    /**
     *控制器状态枚举
     */
    public static enum CSwiperControllerState {
        /**
         * getState returns the numbers 1 to 4 in declaration order.
         */
        STATE_IDLE(1),STATE_WAITING_FOR_DEVICE(2),
        STATE_RECORDING(3),STATE_DECODING(4);
        private int value = 0;

        private CSwiperControllerState(int value) {
            this.value = value;
        }

        public int getState() {
            return value;
        }
    }

    /**
     * 错误枚举
     */
    public static enum DecodeResult {
        /**
         * startCardRead sets DECODE_SWIPE_FAIL when the swipe result code is anything other than
         * SUCCESS.
         */
        DECODE_SWIPE_FAIL(1),DECODE_CRC_ERROR(2),
        DECODE_COMM_ERROR(3),DECODE_UNKNOWN_ERROR(4);
        private int code = 0;

        private DecodeResult(int code) {
            this.code = code;
        }

        public int getDecode() {
            return code;
        }
    }

    /**
     *
     * 构造函数
     */
    public CSwiperController(Context context, CSwiperStateChangedListener stateChangedListener, EmvControllerListener emvControllerListener) {
        this.innerState = BTDeviceInnerState.STATE_DISCONNECTED;
        this.context = context;
        this.stateListener = stateChangedListener;
        this.emvListener = emvControllerListener;
        // new Handler() binds to the current thread's Looper, so the controller must be built on a
        // thread that has one, such as the main thread.
        this.handler = new Handler();
        this.cardData = null;
        this.tradeInfo.clear();
    }

    /**
     *
     * 蓝牙连接监听
     */
    private Runnable notifyConnected = new Runnable() {
        public void run() {
            CSwiperController.this.stateListener.onDeviceConnected();
        }
    };

    /**
     *
     * 等待刷卡监听
     */
    private Runnable notifyRecording = new Runnable() {
        public void run() {
            CSwiperController.this.stateListener.onWaitingForCardSwipe();
        }
    };
    /**
     *
     * 密码输入开始监听
     */
    private Runnable notifyPinInputStart = new Runnable() {
        public void run() {
            CSwiperController.this.stateListener.onPinInputRequested();
        }
    };

    /**
     *
     * 操作失败监听
     */
    Runnable notifyFailed = new Runnable() {
        public void run() {
            // The error text is read from message when this runs, so the text shown is whatever
            // message holds at that moment.
            CSwiperController.this.emvListener.onError(CSwiperController.this.message);
        }
    };

    /**
     *
     * 操作取消监听
     */
    Runnable notifyCancelled = new Runnable() {
        public void run() {
            CSwiperController.this.stateListener.onInterrupted();
        }
    };

    /**
     *
     * 操作超时监听
     */
    Runnable notifyTimeout = new Runnable() {
        public void run() {
            CSwiperController.this.stateListener.onTimeout();
        }
    };

    /**
     *
     * 操作卡数据准备监听
     */
    private Runnable notifyCardDataReady = new Runnable() {
        public void run() {
            CardData data = CSwiperController.this.cardData;
            // The combined second and third track hex is passed as the track2 argument. track3 and
            // balance are always null, and style, emvFlag and cardType are always 0.
            CSwiperController.this.stateListener.onDecodeCompleted(data.getSecondThirdTrackData(), null, data.getPan(),
                    0, 0, 0, null, data.getRandom(), data.getFirstTrackData(), data.getValidDate());
        }
    };

    /**
     *
     * 操作空闲状态监听
     */
    Runnable notifyIdle = new Runnable() {
        public void run() {
            CSwiperController.this.stateListener.onIdle();
        }
    };

    /**
     *
     * 操作解码失败监听
     */
    private Runnable notifyDecodeFailed = new Runnable() {
        public void run() {
            // Reads decodeResult when it runs; startCardRead sets it just before posting.
            CSwiperController.this.stateListener.onDecodeError(CSwiperController.this.decodeResult);
        }
    };

    /**
     *
     * 操作解码中监听
     */
    private Runnable notifyDecoding = new Runnable() {
        public void run() {
            CSwiperController.this.stateListener.onDecodingStart();
        }
    };
    /**
     *
     * 操作读卡成功监听
     */
    private Runnable notifyCardReadSuccess = new Runnable() {
        public void run() {
            CSwiperController.this.stateListener.onCardSwipeDetected();
        }
    };

    /**
     *
     * 操作刷卡成功监听
     */
    private Runnable notifyReadDone = new Runnable() {
        public void run() {
            CSwiperController.this.stateListener.onReadSwiperSuccess();
        }
    };

    /**
     *
     * ic卡结果处理监听
     */
    Runnable notifyEmvCompleted = new Runnable() {
        public void run() {
            CSwiperController.this.emvListener.onTransResultGenerated(CSwiperController.this.cardData);
        }
    };
    /**
     * These are shared between the worker threads, which write them, and the notify Runnables,
     * which read them.
     */
    DecodeResult decodeResult;
    String message;

    /**
     *
     * 等待设备事件到达
     */
    static class EventWaiter<T extends DeviceEvent> implements DeviceEventListener<T> {
        /**
         * A one-shot latch for a single driver event: onEvent stores the event and signals, and
         * await blocks until that has happened.
         */
        final CSwiperController controller;
        T event;
        private final Object lock;
        private boolean signaled;

        EventWaiter(CSwiperController controller) {
            this.lock = new Object();
            this.signaled = false;
            this.controller = controller;
        }

        @Override
        public Handler getUIHandler() {
            return null;
        }

        @Override
        public void onEvent(T event, Handler handler) {
            // The event is written before the lock is taken, so a thread that returns from await
            // and then reads event sees the value through the monitor's ordering.
            this.event = event;

            synchronized (this.lock) {
                this.signaled = true;
                this.lock.notify();
            }
        }

        /**
         * If the event has already arrived, await returns at once. Otherwise it waits; an
         * interrupt from stopAllTasks makes wait throw InterruptedException, which startCardRead
         * reports as cancelled.
         */
        void await() throws InterruptedException {
            synchronized (this.lock) {
                if (!this.signaled) {
                    this.lock.wait();
                }

            }
        }
    }

    /**
     *
     * 关闭处理器
     */
    public void close() {
        // Stops the running tasks and destroys the device link; the next operation that calls
        // ensureConnected connects again.
        this.releaseDevice();
    }

    /**
     *
     * 开始第二次处理
     */
    public void startSecondIssuance(final SecondIssuanceRequest request) {
        // The thread is stored so that stopAllTasks can interrupt it.
        secondIssuanceThread = new SecondIssuanceThread(this, request);
        secondIssuanceThread.start();
    }

    /**
     * Stops the tasks first and then destroys the device if it is still alive. Failures at either
     * step are only logged. The inner finally sets device to null and the state to disconnected
     * even if destroy throws.
     */
    final void releaseDevice() {
        synchronized (innerState) {
            try {
                stopAllTasks();
            } catch (Exception e) {
                log.info("stopCSwiper failed", e);
            } finally {
                try {
                    if (this.device != null && this.device.isAlive()) {
                        this.device.destroy();
                    }

                    this.device = null;
                } catch (Exception e) {
                    log.info("failed to destroy bt device!", e);
                } finally {
                    this.device = null;
                    innerState = BTDeviceInnerState.STATE_DISCONNECTED;
                }
            }

        }
    }

    /**
     *
     * 连接处理
     */
    private void ensureConnected() {
        // connectDevice returns at once when already connected, so callers may call this before
        // every device access. A connection failure is reported through notifyFailed instead of
        // being thrown.
        try {
            connectDevice();
        } catch (Exception e) {
            e.printStackTrace();
            message = "设备连接失败!";
            handler.post(notifyFailed);
        }
    }

    final void connectDevice() throws Exception {
        synchronized (innerState) {
            // Any state other than disconnected, including connected, makes this call a logged
            // no-op.
            if(BTDeviceInnerState.STATE_DISCONNECTED != innerState) {
                log.info("illegal bt state to connect!" + innerState);
                return;
            }
            try {
                if(btAddress == null) {
                    message = "请先设置蓝牙地址";
                    handler.post(notifyFailed);
                }
                BlueToothV100ConnParams connParams = new BlueToothV100ConnParams(btAddress);
                connParams.setUsingInsecure(true);
                // The listener watches device status events. On USBKEY_DISPUTE it cancels the EMV
                // transaction without force if one is running, and otherwise cancels PIN input.
                this.device = deviceDriver.connect(context, connParams, new DeviceEventListener() {
                    @Override
                    public Handler getUIHandler() {
                        return null;
                    }

                    @Override
                    public void onEvent(DeviceEvent event, Handler handler) {
                        if(event instanceof DeviceStatusEvent) {
                            DeviceStatusEvent deviceStatusEvent = (DeviceStatusEvent) event;
                            if(deviceStatusEvent.getStatus() == DeviceEventType.USBKEY_DISPUTE) {
                                log.info("检测到盗刷，停止刷卡任务:" + emvRunning);
                                if(emvRunning) {
                                    cancelEmv(false);
                                } else {
                                    cancelPinInput2();
                                }
                            }
                        }
                    }
                });
                log.debug("connect to bt device success!" + btAddress);
                // The state becomes connected only after the driver has returned a device.
                innerState = BTDeviceInnerState.STATE_CONNECTED;
                try {
                    // The post is wrapped on its own so that a failure to notify does not undo the
                    // connected state.
                    handler.post(notifyConnected);
                } catch (Exception e) {
                    log.error("notify onDeviceConnected event failed!", e);
                }
            } catch (Throwable e) {
                log.error("connect to bt device failed!", e);
                innerState = BTDeviceInnerState.STATE_DISCONNECTED;
                if (e instanceof Exception) {
                    throw (Exception) e;
                } else if (e instanceof Error) {
                    throw (Error) e;
                }
            }
        }
    }

    /**
     *
     * 打开读卡器并读取卡片
     */
    final void startCardRead(final String amount, final ModuleType[] cardReaderTypes) {
        // Runs on openCardThread and uses device directly, so a connection must already exist.
        this.emvRunning = Boolean.valueOf(false);
        BigDecimal amountBigDecimal;
        if(amount != null && !amount.trim().equals("")) {
            // Allows a whole number without leading zeros and up to two decimals. For example,
            // "12.5" and "0.99" pass, while "012", "1.234" and "-1" fail. A null or blank amount
            // becomes a null BigDecimal, which is passed to the reader and to startEmv.
            Pattern amountPattern = Pattern.compile("^([1-9]\\d*|0)(\\.\\d{1,2})?$");
            if(!amountPattern.matcher(amount).matches()) {
                message = "金额输入有误!";
                handler.post(notifyFailed);
                return;
            }

            amountBigDecimal = new BigDecimal(amount.trim());
        } else {
            amountBigDecimal = null;
        }

        CardReader cardReader = (CardReader) device.getStandardModule(ModuleType.COMMON_CARDREADER);
        if(cardReader == null) {
            message = "开启读卡器失败!";
            handler.post(notifyFailed);
            return;
        }

        // The state change and the waiting-for-swipe notice come before the trade info check.
        controllerState = CSwiperControllerState.STATE_RECORDING;
        handler.post(notifyRecording);
        EventWaiter<OpenCardReaderEvent> waiter = new EventWaiter<>(this);
        if(this.tradeInfo.isEmpty()) {
            message = "交易信息未设置!";
            handler.post(notifyFailed);
            return;
        }
        TradeShowMsg tradeShowMsg = null;
        String line1 = null;
        String fullscreenString = null;

        // Keys 1 and 2 select the default message and set line1: "1" becomes 收款, "2" becomes 交易撤销,
        // "3" becomes 余额查询, and any other string is used as it is. Key 3 selects full-screen text.
        // When several display keys are set, the one the HashMap visits last decides tradeShowMsg.
        for(Integer index:tradeInfo.keySet()) {
            if(KEY_DISPLAY_ONE == index || KEY_DISPLAY_TWO == index) {
                tradeShowMsg = TradeShowMsg.DEFAULT_MSG;
                String value = (String)tradeInfo.get(index);
                if(value.equals("1")) {
                    value = "收款";
                } else if(value.equals("2")) {
                    value = "交易撤销";

                } else if(value.equals("3")) {
                    value = "余额查询";
                }

                line1 = value;
            } else if(KEY_FULLSCREEN_MSG == index) {
                tradeShowMsg = TradeShowMsg.FULLSCREEN_MSG;
                fullscreenString = (String)tradeInfo.get(index);
            }
        }

        // Each value is null when its key was not set, and that blocks the IC path later.
        emvTradeType = (Integer)tradeInfo.get(KEY_TRADE_TYPE);
        emvTradeSubType = (Integer)tradeInfo.get(KEY_TRADE_SUB_TYPE);
        emvOnlineFlag = (Boolean)tradeInfo.get(KEY_ONLINE_FLAG);
        tradeInfo.clear();

        try {
            // openCardReader reports through waiter. This thread blocks in await until the event
            // arrives, the wait is interrupted, or the call throws.
            cardReader.openCardReader(cardReaderTypes, DEFAULT_TIMEOUT_SECONDS.intValue(),
                    TimeUnit.SECONDS, tradeShowMsg, line1, amountBigDecimal, fullscreenString, waiter);
            waiter.await();
        } catch (Exception e) {
            // The card read is cancelled on every failure. A timeout is reported as a timeout, an
            // interrupt from stopAllTasks as cancelled, and anything else as a failure.
            cardReader.cancelCardRead();
            if(e instanceof ProcessTimeoutException) {
                handler.post(notifyTimeout);
            } else if(e instanceof InterruptedException) {
                handler.post(notifyCancelled);
            } else {
                message = "打开读卡器失败!";
                handler.post(notifyFailed);
            }

            return;
        }

        OpenCardReaderEvent event = waiter.event;
        if(event == null) {
            message = "打开读卡器失败!";
            handler.post(notifyFailed);
        } else if(event.getException() != null && event.getException() instanceof ProcessTimeoutException) {
            this.handler.post(this.notifyTimeout);
        } else {
            ModuleType[] openedModules = event.getOpenedCardReaders();
            // A user cancel, or an event with no opened reader, is reported as cancelled.
            // Otherwise only the first opened module decides the path.
            if(!event.isUserCanceled() && openedModules != null && openedModules.length > 0) {
                if(!event.isSuccess()) {
                    message = "打开读卡器失败!";
                    handler.post(notifyFailed);
                } else {
                    handler.post(notifyCardReadSuccess);
                    switch(openedModules[0]) {
                        case COMMON_SWIPER:
                            Swiper swiper = (Swiper) this.device.getStandardModule(ModuleType.COMMON_SWIPER);

                            ReadSwiperResult readSwiperResult;
                            try {
                                // Asks for tracks one to three; the byte array is passed to the
                                // driver as it is.
                                readSwiperResult = swiper.readTrack(
                                        new SwiperReadModel[]{SwiperReadModel.READ_FIRST_TRACK,
                                                SwiperReadModel.READ_SECOND_TRACK, SwiperReadModel.READ_THIRD_TRACK},
                                        new byte[]{0, 0, 0, -1, -1, -1, -1, -1, 0, 0});
                            } catch (Exception e) {
                                if(e instanceof ProcessTimeoutException) {
                                    handler.post(notifyTimeout);
                                } else {
                                    message = "读取磁条卡信息失败!";
                                    handler.post(notifyFailed);
                                }
                                return;
                            }

                            // The state moves to decoding only after readTrack returns.
                            controllerState = CSwiperControllerState.STATE_DECODING;
                            handler.post(notifyDecoding);
                            if(readSwiperResult.getResultCode() == SwipRespCode.SUCCESS) {
                                this.cardData = new CardData();
                                // getDeviceSerial calls ensureConnected, which does nothing here
                                // because the device is already connected.
                                this.cardData.setDeviceSerial(this.getDeviceSerial());
                                this.cardData.setSecondThirdTrackData(ISOUtils.hexString(readSwiperResult.getSecondThirdTrackData()));
                                if(readSwiperResult.getFirstTrackData() != null) {
                                    this.cardData.setFirstTrackData(ISOUtils.hexString(readSwiperResult.getFirstTrackData()));
                                } else {
                                    // A card with no first track stores an empty string, so
                                    // listeners never receive a null first track.
                                    this.cardData.setFirstTrackData("");
                                }

                                this.cardData.setFirstTrackLength(readSwiperResult.getFistTrackLen());
                                this.cardData.setSecondTrackLength(readSwiperResult.getSecondTrackLen());
                                this.cardData.setThirdTrackLength(readSwiperResult.getThirdTrackLen());
                                this.cardData.setRandom(ISOUtils.hexString(readSwiperResult.getRandom()));
                                this.cardData.setPan(readSwiperResult.getPan());
                                this.cardData.setValidDate(readSwiperResult.getValidateDate());
                                this.serviceCode = readSwiperResult.getServiceCode();
                                this.expiryDate = readSwiperResult.getExpiryDate();
                                handler.post(notifyCardDataReady);
                            } else {
                                this.decodeResult = DecodeResult.DECODE_SWIPE_FAIL;
                                handler.post(notifyDecodeFailed);
                            }
                            break;
                        case COMMON_ICCARD:
                            // emvRunning is set before the controller starts, so a dispute event
                            // during EMV cancels EMV rather than PIN input.
                            emvRunning = Boolean.valueOf(true);
                            c cemv = (c)this.device.getStandardModule(ModuleType.COMMON_EMV);
                            // EMV progress is delivered to EmvTransEventListener, which leads on
                            // to PIN input and to the emvListener callbacks.
                            this.emvController = cemv.getEmvTransController(new EmvTransEventListener());
                            if(this.emvTradeType != null && this.emvTradeSubType != null && this.emvOnlineFlag != null) {
                                this.emvController.startEmv(emvTradeType.intValue(), emvTradeSubType.intValue(), amountBigDecimal, emvOnlineFlag.booleanValue());
                            } else {
                                message = "ic卡交易请先设置交易类型!";
                                this.handler.post(this.notifyFailed);
                            }
                            break;
                        // Opened module types other than the swiper and the IC reader are reported
                        // as unsupported.
                        default:
                            message = "不支持的刷卡类型!";
                            this.handler.post(this.notifyFailed);
                    }
                }
            } else {
                this.handler.post(this.notifyCancelled);
            }

        }
    }

    /**
     * The read runs off the calling thread, because openCardReader and await block. The thread is
     * stored so that stopAllTasks can interrupt it.
     */
    public void startOpenCardReader(final String amount, final ModuleType[] cardReaderTypes) {
        openCardThread = new Thread(new Runnable() {
            public void run() {
                CSwiperController.this.startCardRead(amount, cardReaderTypes);
            }
        });
        openCardThread.start();
    }

    /**
     * Connects if needed, then forwards force unchanged. Before any IC card has been opened there
     * is no controller, and the call reports a failure instead.
     */
    public void cancelEmv(final boolean force) {
        ensureConnected();
        if(this.emvController == null) {
            this.message = "EmvTransController is null!";
            this.handler.post(this.notifyFailed);
            return;
        }

        this.emvController.cancelEmv(force);
    }

    /**
     * 密文输入处理
     */
    final void startPinInput() {
        // Called from the EMV PIN request. The call does not block, and its result arrives at
        // PinInputEventListener; only errors thrown immediately are handled here.
        handler.post(notifyPinInputStart);
        PinInput pinInput = (PinInput)device.getStandardModule(ModuleType.COMMON_PININPUT);

        try {
            pinInput.startPinInputWithNonBlock(12, DEFAULT_TIMEOUT_SECONDS.intValue(), TimeUnit.SECONDS, new PinInputEventListener());
        } catch (Exception ex) {
            if(ex instanceof ProcessTimeoutException) {
                handler.post(notifyTimeout);
            } else {
                message = "密码输入失败!";
                handler.post(notifyFailed);
            }
        }
    }

    /**
     * 重置会话
     */
    public void reset2() {
        // Reconnects if needed, then stops the threads and resets the device.
        this.ensureConnected();
        this.stopAllTasks();
    }

    /**
     * 取消密文输入
     */
    public void cancelPinInput2() {
        this.ensureConnected();
        // device is still null when ensureConnected failed to connect.
        if(this.device == null) {
            return;
        }
        ((PinInput)this.device.getStandardModule(ModuleType.COMMON_PININPUT)).cancelPinInput();
    }

    /**
     * 设置蓝牙地址。设备启动前需设置蓝牙地址
     */
    public boolean setBtAddress(String[] params) {
        // Exactly one element is required, otherwise an IllegalArgumentException is thrown. On a
        // match, the text after the seven-character prefix is stored; for example, "btaddr:AB"
        // stores "AB".
        if(params.length != 1) {
            throw new IllegalArgumentException("params length should be 1!");
        } else {
            Matcher matcher = BTADDR_PATTERN.matcher(params[0]);
            if(!matcher.find()) {
                log.error("illegal format:" + params[0]);
                return false;
            } else {
                btAddress = params[0].substring("btaddr:".length());
                return true;
            }
        }
    }

    /**
     * 设置交易性，如查询，收款，撤销等交易信息。
     */
    public boolean setTradeInfo(int key, Object value) {
        // Keys 1 to 3 need a String, keys 4 and 5 need an Integer, and key 6 needs a Boolean. A
        // key outside 1 to 6 is stored with any value; startCardRead ignores it, but it still
        // makes tradeInfo non-empty.
        if((key == KEY_DISPLAY_ONE || key == KEY_DISPLAY_TWO || key == KEY_FULLSCREEN_MSG)
                && !(value instanceof String)) {
            return false;
        } else if((key == KEY_TRADE_TYPE || key == KEY_TRADE_SUB_TYPE)
                && !(value instanceof Integer)) {
            return false;
        } else if(key == KEY_ONLINE_FLAG && !(value instanceof Boolean)) {
            return false;
        } else {
            this.tradeInfo.put(Integer.valueOf(key), value);
            return true;
        }
    }

    /**
     * 设备是否已连接
     */
    public boolean isConnected() {
        // Reports only the recorded state; it does not check whether the device is still alive.
        return BTDeviceInnerState.STATE_CONNECTED == innerState;
    }

    /**
     *
     * 停止所有处理任务
     */
    public void stopAllTasks() {
        // Interrupting openCardThread while it waits in await makes startCardRead report
        // cancelled. The references are nulled, so a repeated call skips threads that were already
        // stopped.
        if(openCardThread != null) {
            openCardThread.interrupt();
            openCardThread = null;
        }

        if(pollThread != null) {
            pollThread.interrupt();
            pollThread = null;
        }

        if(secondIssuanceThread != null) {
            secondIssuanceThread.interrupt();
            secondIssuanceThread = null;
        }

        controllerState = CSwiperControllerState.STATE_IDLE;
        emvRunning = Boolean.valueOf(false);
    
        // The reset command is sent only to a live device, and a failure is only logged.
        if(device != null && device.isAlive()) {
            try {
                DeviceManager deviceManager = (DeviceManager)device.getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
                deviceManager.reset();
            } catch (Exception e) {
                log.debug("reset command is unuseful!");
            }
        }

    }

    public void startPolling() {
        // The thread is stored so that stopAllTasks can interrupt it.
        pollThread = new PollThread(this);
        pollThread.start();
    }

    public String getDeviceSerial() {
        // Connects if needed; returns null when no device is available.
        ensureConnected();
        if(device == null) {
            return null;
        }
        SecurityModule securityModule = (SecurityModule)device.getStandardModule(ModuleType.COMMON_SECURITY);
        return securityModule.getDeviceInfo().g();
    }

    /**
     * 获取控制器状态
     */
    public CSwiperControllerState getControllerState() {
        return controllerState;
    }

    /**
     *
     *获取卡信息
     */
    public Map<String, Object> getCardInfo() {
        // A new map is built on each call. Both values are null until a swipe has succeeded, and
        // they keep the last swipe's values until the next one.
        Map<String, Object> cardInfo = new HashMap();
        cardInfo.put("serviceCode", serviceCode);
        cardInfo.put("expiryDate", expiryDate);
        return cardInfo;
    }

    /**
     *
     * 获取设备信息字节
     */
    public byte[] getDeviceInfoBytes() {
        // Connects if needed and returns null when no device is available.
        ensureConnected();
        if(device == null) {
            return null;
        }
        SecurityModule securityModule = (SecurityModule)device.getStandardModule(ModuleType.COMMON_SECURITY);
        return securityModule.getDeviceInfo().d();
    }

    /**
     * 刷卡器状态监听
     */
    public interface CSwiperStateChangedListener {
        void onDeviceConnected();

        void onDeviceDisconnected();

        void onNoDeviceDetected();

        void onWaitingForCardSwipe();

        void onCardSwipeDetected();

        void onDecodingStart();

        void onDecodeCompleted(String track2, String track3, String enCardHolder, int style, int emvFlag, int cardType,
                               String balance, String random, String track1, String expDate);

        void onDecodeError(DecodeResult decodeResult);

        void onCardDataCollected(String track2, String track3, int cardEntryType);

        void onPinInputRequested();

        void onTimeout();

        void onInterrupted();

        /** 空闲：不关心的监听者不必处理 */
        default void onIdle() {
        }

        /** 刷卡完成：不关心的监听者不必处理 */
        default void onReadSwiperSuccess() {
        }
    }

    /**
     * ic卡交易监听，也收到操作失败
     */
    public interface EmvControllerListener {
        /**
         * Receives the text that was in message when notifyFailed ran.
         */
        void onError(String message);

        void onRequestOnline(EmvTransInfo emvTransInfo);

        void onEmvFinished(boolean onlineAudit, EmvTransInfo emvTransInfo);

        void onFallback(EmvTransInfo emvTransInfo);

        /** 交易结果卡数据：不关心的监听者不必处理 */
        default void onTransResultGenerated(CardData cardData) {
        }
    }

    /**
     * ic卡交易事件：要求密码时开始密文输入，其余转给ic卡交易监听
     */
    class EmvTransEventListener implements EmvTransListener {
        @Override
        public void onRequestPinEntry() {
            // Starts PIN input directly on the thread that delivered the EMV callback, without
            // going through the handler.
            startPinInput();
        }

        @Override
        public void onRequestOnline(final EmvTransInfo info) {
            // Posted so that emvListener runs on the handler's thread.
            handler.post(new Runnable() {
                public void run() {
                    emvListener.onRequestOnline(info);
                }
            });
        }

        @Override
        public void onEmvFinished(final boolean success, final EmvTransInfo info) {
            // Cleared before the post, so a dispute event after EMV has finished cancels PIN input
            // rather than EMV.
            emvRunning = Boolean.valueOf(false);
            handler.post(new Runnable() {
                public void run() {
                    emvListener.onEmvFinished(success, info);
                }
            });
        }
    }

    /**
     * 密文输入结果：超时则通知超时，没有密码块则取消ic卡交易，否则把密码交给ic卡交易
     */
    class PinInputEventListener implements DeviceEventListener<PinInputEvent> {
        @Override
        public Handler getUIHandler() {
            return null;
        }

        @Override
        public void onEvent(PinInputEvent event, Handler uiHandler) {
            // A timeout is reported as a timeout. A missing PIN block cancels EMV without force
            // and reports a failure. Otherwise the PIN block and KSN are passed to the EMV
            // controller so the transaction continues.
            if (event.getException() instanceof ProcessTimeoutException) {
                handler.post(notifyTimeout);
            } else if (event.getPinBlock() == null) {
                emvController.cancelEmv(false);
                message = "密码输入失败!";
                handler.post(notifyFailed);
            } else {
                emvController.sendPinInput(event.getPinBlock(), event.getKsn());
            }
        }
    }
}
