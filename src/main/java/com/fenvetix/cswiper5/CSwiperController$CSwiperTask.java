/*
 * Runs a worker thread that sleeps until another thread hands it a command, then talks to the card
 * device through two helper threads: the play thread sends command bytes and the decode thread
 * returns reply frames, which controller.instruct parses. An ID command polls until the device
 * answers. A card command waits for a swipe and its data. Outcomes are reported as numeric events
 * through controller.fireEvent. Other threads steer the loop through setCmd, which queues the
 * command and wakes run, and through the stopped, idRunning and cardRunning flags, which every
 * poll loop rechecks after each receive. start must be called before commands are given, and
 * releaseThreads runs when run ends.
 */
package com.fenvetix.cswiper5;

import com.fenvetix.cswiper5.setting.CSetting;
import com.fenvetix.cswiper5.thread.DecodeThread;
import com.fenvetix.cswiper5.thread.PlayThread;
import com.fenvetix.cswiper5.util.LogFile;

import java.util.Date;

public class CSwiperController$CSwiperTask extends Thread {

	/**
	 * Supplies instruct, ksn, decodeResult and state, which this task reads and writes, and
	 * receives every event fired.
	 */
	final CSwiperController controller;

	/** 最大重试次数 */
	private final int maxRetries = 3;

	/** 最大错误次数 */
	private final int maxErrors = 2;

	/** 超时毫秒数 */
	private final long timeoutMs = 3000L; // 3000毫秒

	/** 刷卡超时毫秒数 */
	private final long cardTimeoutMs = 30000L; // 30000毫秒

	/**
	 * Set by stopTask and cleared by start; ends the poll loops and the run loop.
	 */
	private boolean stopped = false;

	/**
	 * Set when CMD_TO_ID is queued and cleared by stopAll; pollIdCommand keeps sending only while
	 * it is true.
	 */
	private boolean idRunning = false;

	/**
	 * Set when CMD_TO_CARD is queued and cleared by stopAll or stopCard.
	 */
	private boolean cardRunning = false;

	/**
	 * Taken from the setting; set to null by stopTask and releaseThreads, after which the
	 * null-checked methods do nothing.
	 */
	private DecodeThread decodeThread = null;

	private PlayThread playThread = null;

	/**
	 * The last queued command; CMD_MAX means none, so run's switch falls through to default.
	 */
	private IInstruct$CMD cmd = IInstruct$CMD.CMD_MAX;

	/** A command set by setCmd that run() has not taken yet. */
	private boolean cmdPending = false;

	private CSetting setting = null;
	
	public CSwiperController$CSwiperTask (CSwiperController controller, CSetting setting)
	{
		super();
		this.controller = controller;
		this.setting = setting;
		// Both helper threads are only fetched here; they are started in start.
		playThread = this.setting.getPlayThread();
		decodeThread = this.setting.getDecodeThread();
	}
	
	private void prepare ()
	{

	}
	
	/**
	 * 释放线程资源.
	 */
	private void releaseThreads ()
	{
		if (decodeThread != null)
		{
			decodeThread.stopDecode();
			decodeThread = null;
		}
		
		if (playThread != null)
		{
			playThread.stopPlay();
			playThread = null;
		}
	}

	public void pausePlay ()
	{
		if (playThread != null)
			playThread.pausePlay();
	}

	public void resumePlay ()
	{
		if (playThread != null)
			playThread.resumePlay();
	}

	/**
	 * Called from other threads. run() holds the monitor only while it waits, so this returns at
	 * once even during a poll; a command set then is kept pending for run()'s next wait.
	 */
	public synchronized void setCmd (IInstruct$CMD cmd)
	{
		// For example, setCmd(CMD_TO_CARD) sets cardRunning and leaves idRunning alone, so run
		// dispatches to pollCardSwipe; any other command still wakes run but hits the default
		// case.
		this.cmd = cmd;

		if (this.cmd == IInstruct$CMD.CMD_TO_CARD)
			cardRunning = true;
		else if (this.cmd == IInstruct$CMD.CMD_TO_ID)
			idRunning = true;

		// Because the flag is kept, a notify sent while run is busy polling is not lost: run sees
		// cmdPending and skips its next wait.
		cmdPending = true;
		notify();
	}

	/**
	 * 停止任务.
	 */
	public void stopTask ()
	{
		LogFile.log("Stop()", "工作线程开始退出");
		
		if (decodeThread != null)
		{
			decodeThread.stopDecode();
			decodeThread = null;
			LogFile.log("Stop()", "decodeThread.Stop");
		}
		
		if (playThread != null)
		{
			playThread.stopPlay();
			playThread = null;
			LogFile.log("Stop()", "playThread.Stop");
		}
		
		// Clearing cmd and interrupting makes run leave its wait, see stopped and exit without
		// dispatching anything.
		stopped = true;
		cmd = IInstruct$CMD.CMD_MAX;
		interrupt();
		LogFile.log("Stop()", "工作线程已经退出");
	}

	/**
	 * StopAllRun:(关闭所有的任务（Card & ID）). <br/>
	 * 
	 */
	public void stopAll ()
	{
		idRunning = false;
		cardRunning = false;
		// The poll loops check both flags after each receive, so the current wait finishes before
		// the loop stops.
		interrupt();
		LogFile.log("StopAllRun()", "终止所有任务");
	}

	/**
	 * 关闭刷卡任务.
	 */
	public void stopCard ()
	{
		// Only interrupts when the controller is not idle; the log entry is written either way.
		if (controller.state != CSwiperController$CSwiperControllerState.STATE_IDLE)
		{
			cardRunning = false;
			interrupt();
		}

		LogFile.log("StopRunOfCard()", "仅终止Card操作");
	}

	/**
	 * 重新设置设备.
	 */
	public void reset ()
	{
		if (decodeThread != null)
		{
			decodeThread.reset();
			LogFile.log("Reset()", "decodeThread.Reset");
		}
		
		if (playThread != null)
		{
			playThread.reset();
			LogFile.log("Reset()", "playThread.Reset");
		}
		LogFile.log("LogOfSwiper.txt", "重置成功.....");
	}

	/**
	 * GetKsn:(获取KSN). <br/>
	 * 
	 * @return KSN，没有时为null
	 */
	public String getKsn ()
	{
		if (controller.instruct.getKsn() != null)
			return String.copyValueOf(controller.instruct.getKsn().toCharArray());
		else
			return null;
	}

	/**
	 * getKsnWithBlock:(带阻塞的方式获得KSN). <br/>
	 * 
	 * @return KSN
	 */
	public String fetchKsn ()
	{
		LogFile.log("GetKsnWithBlock()", "取KSN");
		
		// Only queries the device while ksn is null; every failure below stores "", so later calls
		// return "" without trying again.
		if (controller.ksn == null)
		{
			// run leaves both helpers paused between commands, so they must be resumed before
			// sending.
			decodeThread.resumeDecode();
			playThread.resumeOutput();

			byte[] sendData = controller.instruct.buildCommand(IInstruct$CMD.CMD_TO_ID);
			for (int i = 0; i < sendData.length; i ++)
				LogFile.log("sendData:", Integer.toHexString(sendData[i]));

			byte[] taskData = null;
			// With the post-decrement test, retries goes 3, 2, 1, 0 across failures; the fourth
			// failed attempt fires event 13.
			int retries = 3;
			IInstruct$CMD task_cmd = IInstruct$CMD.CMD_MAX;
			reset();

			while (true)
			{
				playThread.send(sendData); // 发送指令
				taskData = decodeThread.receive(Long.valueOf(3000L)); // 阻塞方式，接收一条指令阻塞
				if (taskData == null)
				{
					LogFile.log("taskData:", "taskData == null");
					if (retries-- <= 0)
					{
						controller.ksn = "";
						LogFile.log("taskData:", "通信超时");
						controller.fireEvent(13, new String(CSwiperController.timeoutMessage));
						break;
					}
				} else
				{
					for (int taskNum = 0; taskNum < taskData.length; taskNum ++)
						LogFile.log("taskData:", Integer.toHexString(taskData[taskNum]));

					task_cmd = controller.instruct.parseCommand(taskData);
					LogFile.log("cmd:", task_cmd.toString());
					if (task_cmd == IInstruct$CMD.CMD_FROM_ID)
					{
						// parseCommand has already recognised the ID reply, so instruct now holds
						// the KSN.
						controller.ksn = getKsn();
						break;
					}

					if (retries-- <= 0)
					{
						controller.ksn = "";
						controller.fireEvent(13, new String(CSwiperController.badResponseMessage));
						break;
					}
				}
				
				LogFile.log("m_ksn：", controller.ksn);

				// Checked after every unsuccessful attempt, so losing the device ends the loop
				// with a device error.
				if (!controller.isDeviceConnected())
				{
					controller.ksn = "";
					controller.fireEvent(13, new String(CSwiperController.deviceErrorMessage));
					break;
				}
			}
			
			// Returns the helpers to the paused, reset state that run keeps between commands.
			decodeThread.pauseDecode();
			playThread.pauseOutput();
			reset();

			return controller.ksn;
		}
		
		return controller.ksn;
	}
 
	/**
	 * 轮询ID指令（可被打断）.
	 */
	public void pollIdCommand ()
	{
		byte[] sendData = controller.instruct.buildCommand(IInstruct$CMD.CMD_TO_ID); // 需要发送的命令
		byte[] taskData = null;
		IInstruct$CMD task_cmd = IInstruct$CMD.CMD_MAX;
		// Same count as fetchKsn: the fourth failed attempt ends the poll.
		int retries = maxRetries;

		// 重置
		reset();

		while (!stopped && idRunning)
		{
			playThread.send(sendData);
			taskData = decodeThread.receive(Long.valueOf(timeoutMs));

			// A null reply after a stop request ends the poll with no event. Otherwise a null
			// reply goes on to parsing and, once retries run out, is reported as a timeout rather
			// than a bad response.
			if (taskData == null && (stopped || !idRunning))
			{
				break;
			}

			task_cmd = controller.instruct.parseCommand(taskData);
			
			if (IInstruct$CMD.CMD_FROM_ID == task_cmd)
			{
				// Event 11 marks a successful ID reply.
				controller.fireEvent(11, null);
				break;
			} else if (retries-- <= 0)
			{
				if (taskData == null)
					controller.fireEvent(13, new String(CSwiperController.timeoutMessage));
				else
					controller.fireEvent(13, new String(CSwiperController.badResponseMessage));
				
				break;
			}
		}
	}

	/**
	 * 轮询Card刷卡操作的指令（可被打断).
	 */
	public void pollCardSwipe ()
	{
		// 开始请求
		int errors = maxErrors;
		byte[] sendData = null;
		byte[] taskData = null;
		IInstruct$CMD task_cmd = IInstruct$CMD.CMD_MAX;
		// Total time allowed for the swipe phase, shared by every receive in the inner loop.
		Long timeouts = cardTimeoutMs;
		Date last_time = null;
		Date cur_time = null;

		// Event 6 is fired on each cancel path below, event 7 on a swipe timeout, event 8 on data
		// read, and event 9 with decodeResult on a read failure.
		controller.fireEvent(0, null);
		sendData = controller.instruct.buildCommand(IInstruct$CMD.CMD_TO_CARD);

		// 重置
		reset();

		// Resends the card command every timeoutMs. Any parsed reply other than CMD_FROM_CARD or
		// CMD_FROM_DATA loops and resends, with no retry limit.
		while (!stopped && cardRunning)
		{
			playThread.send(sendData); // 发送指令
			taskData = decodeThread.receive(Long.valueOf(timeoutMs));

			if (taskData == null && (stopped || !cardRunning))
			{
				controller.fireEvent(6, null);
				return;
			}

			task_cmd = controller.instruct.parseCommand(taskData);
			
			if (IInstruct$CMD.CMD_FROM_CARD == task_cmd)
			{
				// 响应取卡号指令
				controller.fireEvent(2, null);
				// 轮询时间
				timeouts = cardTimeoutMs;
				// Marks the start of the first wait so elapsed time can be taken off the budget.
				last_time = new Date();

				while (true)
				{
					taskData = decodeThread.receive(timeouts);

					if (taskData == null && (stopped || !cardRunning))
					{
						controller.fireEvent(6, null);
						return;
					}

					if (taskData == null)
					{
						controller.fireEvent(7, null);
						return;
					}

					task_cmd = controller.instruct.parseCommand(taskData);

					// CMD_FROM_CARD, CMD_FROM_ABNORMAL and CMD_FROM_ID replies are skipped and
					// only shrink the remaining budget.
					if (IInstruct$CMD.CMD_FROM_CARD != task_cmd && IInstruct$CMD.CMD_FROM_ABNORMAL != task_cmd
							&& IInstruct$CMD.CMD_FROM_ID != task_cmd)
					{
						// 取卡超时（设定时间无卡操作）
						if (IInstruct$CMD.CMD_FROM_TIMEOUT == task_cmd)
						{
							controller.fireEvent(7, null);
							return;
						}

						// 收到卡数据或错误次数用完
						if (IInstruct$CMD.CMD_FROM_DATA == task_cmd || (--errors <= 0))
						{
							controller.fireEvent(3, null);
							controller.fireEvent(4, null);

							// 读卡数据成功
							if (IInstruct$CMD.CMD_FROM_DATA == task_cmd)
							{
								// Sends CMD_TO_DATA after a reset, then reads the card data from
								// instruct; a null result counts as DECODE_SWIPE_FAIL.
								sendData = controller.instruct.buildCommand(IInstruct$CMD.CMD_TO_DATA);
								reset();
								playThread.send(sendData);

								if (controller.instruct.getCardData() == null)
								{
									controller.decodeResult = CSwiperController$DecodeResult.DECODE_SWIPE_FAIL;
									controller.fireEvent(9, controller.decodeResult);
									return;
								}

								controller.fireEvent(8, null);
								return;
							}

							// 读卡数据失败
							IInstruct$ERROR disposeCode = controller.instruct.getLastError();
							// Maps instruct's last error to a decode result: CMD and DATA errors
							// both become DECODE_COMM_ERROR, and any unlisted error becomes
							// DECODE_UNKNOWN_ERROR.
							switch (disposeCode)
							{
							case ERROR_CHECK:// 解码CRC错误
								controller.decodeResult = CSwiperController$DecodeResult.DECODE_CRC_ERROR;
								break;
							case ERROR_CMD:// 输入命令错误
								controller.decodeResult = CSwiperController$DecodeResult.DECODE_COMM_ERROR;
								break;
							case ERROR_DATA:// 输入数据错误
								controller.decodeResult = CSwiperController$DecodeResult.DECODE_COMM_ERROR;
								break;
							case ERROR_UNKNOW:// 其他错误
								controller.decodeResult = CSwiperController$DecodeResult.DECODE_UNKNOWN_ERROR;
								break;
							default:
								controller.decodeResult = CSwiperController$DecodeResult.DECODE_UNKNOWN_ERROR;
								break;
							}
							
							controller.fireEvent(9, controller.decodeResult);
							return;
						}
					}

					// 继续轮询卡操作指令，扣除已等待的时间
					cur_time = new Date();
					// For example, with 30000 ms left and 12000 ms since last_time, the next
					// receive waits 18000 ms.
					timeouts = timeouts - (cur_time.getTime() - last_time.getTime());

					// Keeps the wait positive. Once the budget is used up, the next receive waits
					// 1 ms, and a null result then ends with event 7.
					if (timeouts <= 0)
						timeouts = 1L;

					last_time = cur_time;
				}// while(轮循读卡信息)
			} // if(task_cmd == CMD_FROM_CARD)

			// A data reply straight to the card command skips the swipe wait; it fires events 2, 3
			// and 4 together and then finishes the same way as in the inner loop.
			if (IInstruct$CMD.CMD_FROM_DATA != task_cmd)
				continue;

			controller.fireEvent(2, null);
			controller.fireEvent(3, null);
			controller.fireEvent(4, null);

			sendData = controller.instruct.buildCommand(IInstruct$CMD.CMD_TO_DATA);
			reset();
			playThread.send(sendData);

			if (controller.instruct.getCardData() == null)
			{
				controller.decodeResult = CSwiperController$DecodeResult.DECODE_SWIPE_FAIL;
				controller.fireEvent(9, controller.decodeResult);
			} else
			{
				controller.fireEvent(8, null);
			}
			return;
		} // while(boolean)

		// Reached when stopped is set or cardRunning is cleared between sends.
		controller.fireEvent(6, null);
	}

	@Override
	public synchronized void start ()
	{
		super.start();
		stopped = false;
		// cmd is reset, but cmdPending is not.
		cmd = IInstruct$CMD.CMD_MAX;
		// 先打开接受线程，再起音频播放线程
		decodeThread.start();
		playThread.start();
	}

	@Override
	public void run ()
	{
		super.run();

		try
		{
			prepare();
			
			while (true)
			{
				// Each cycle idles device I/O before waiting, so nothing is sent or decoded
				// between commands.
				decodeThread.pauseDecode();
				playThread.pauseOutput();
				reset();

				synchronized (this)
				{
					try
					{
						// 等待事件
						while (!cmdPending && !stopped)
							wait();
					} catch (InterruptedException e)
					{
					}
					cmdPending = false;
				}

				decodeThread.resumeDecode();
				playThread.resumeOutput();

				// Checked before any I/O, so stopTask's interrupt exits without sending.
				if (stopped)
				{
					break;
				}
				
				reset();
				playThread.prefill(10 * 1024);
				
				// After an interrupt, cmd may still hold an old command; the idRunning and
				// cardRunning checks keep a cancelled task from polling again.
				switch (cmd)
				{
				case CMD_TO_ID://获取KSN
					if (idRunning)
					{
						pollIdCommand();
					}
					break;
				case CMD_TO_CARD:// 读卡信息
					if (cardRunning)
					{
						pollCardSwipe();
						if (controller.isDeviceConnected())
						{
							// After every card flow, CMD_TO_FINISH is sent if the device is still
							// connected.
							byte[] sendData = controller.instruct.buildCommand(IInstruct$CMD.CMD_TO_FINISH);
							reset();
							playThread.send(sendData);
						}
					}
					break;
				default:
					break;
				}
				
				if (stopped)
				{
					break;
				}
			}
		} catch (Exception e)
		{
		} finally
		{
			// Whether the loop ends by stop or by a swallowed exception, both helper threads are
			// stopped and dropped.
			releaseThreads();
		}
	}
}
