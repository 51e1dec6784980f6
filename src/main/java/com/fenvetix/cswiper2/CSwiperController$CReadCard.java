/*
 * Runs one reader session on a worker thread, choosing by the controller's mode between a device
 * check and a card swipe. Each session powers the device on with the audio stream volume raised,
 * exchanges commands through DeviceControl, and then in a finally block powers it off and puts the
 * saved volume back. Results and flags go straight into shared controller fields such as deviceId,
 * maskedPan, expiryDate, encryptedData, swiping, interrupted, timedOut and swipeStarted. Progress
 * is reported through notifyEvent or onError.
 */
package com.fenvetix.cswiper2;

import android.content.Context;
import android.media.AudioManager;

import cn.com.fmsh.FM_Exception;
import cn.com.fmsh.cube.base.CubeDriverFactory;
import cn.com.fmsh.cube.base.DeviceControl;
import cn.com.fmsh.util.FM_Bytes;

import java.security.SecureRandom;

class CSwiperController$CReadCard implements Runnable {

	protected DeviceControl deviceControl = null;
	AudioManager audioManager = null;
	
	final CSwiperController controller;
	
	/**
	 * Read once at construction and written back by restoreVolume, so the level restored is the
	 * one in effect when this object was built.
	 */
	private int originalVolume = 0;
	private int maxVolume = 0;

	public CSwiperController$CReadCard(CSwiperController controller) {
		this.controller = controller;
		this.audioManager = (AudioManager) controller.context.getSystemService(Context.AUDIO_SERVICE);
		// Ceiling for the stream. The working level is maxVolume minus controller.volumeOffset, so
		// a maximum of 15 with an offset of 2 gives 13.
		this.maxVolume = this.audioManager.getStreamMaxVolume(controller.streamType);
		this.originalVolume = this.audioManager.getStreamVolume(controller.streamType);
		this.deviceControl = CubeDriverFactory.a().b();
	}

	public void run() {
		// Only the branch matching the current mode runs, and a mode that matches neither constant
		// makes run do nothing.
		if (controller.mode == CSwiperController.MODE_CHECK_DEVICE)
			readCard();
		if (controller.mode == CSwiperController.MODE_READ_CARD)
			decodeCard();
	}

	/**
	 * Same dispatch as run, for a caller that wants the session on its own thread.
	 */
	public void dispatchState() {
		if (controller.mode == CSwiperController.MODE_CHECK_DEVICE)
			readCard();
		if (controller.mode == CSwiperController.MODE_READ_CARD)
			decodeCard();
	}
	
	/**
	 * Returns -1 without touching the device when there is no driver or it is already powered.
	 * Otherwise it returns powerOn's result. devicePowered is set only for a non-negative result,
	 * so powerOffDevice skips a device that failed to start.
	 */
	private int powerOnDevice() {
		int result = -1;
		if ((this.deviceControl != null) && (!controller.devicePowered)) {

			unmuteVolume();

			result = deviceControl.powerOn(controller.driverMode, controller.driverRate,
					controller.sendConfig, controller.receiveConfig,
					controller.streamType, controller.context, controller.signalConfig,
					controller.extraConfig);
			setRecordVolume();

			if (result >= 0)
				controller.devicePowered = true;
		}
		return result;
	}

	/**
	 * Does nothing unless the device is powered, and clears devicePowered afterwards, so a second
	 * call is a no-op.
	 */
	private void powerOffDevice(boolean isPowerOff) throws FM_Exception {
		if ((this.deviceControl != null) && (controller.devicePowered)) {

			restoreVolume();
			if (isPowerOff) {
				this.deviceControl.powerOff(true);
			} else {
				this.deviceControl.powerOff(false);
			}
			controller.devicePowered = false;

		}
	}

	/**
	 * Sent only when the controller reports the device ready and it is powered. The second
	 * argument is the wait passed to sendCommand.
	 */
	private void sendResetCommand() throws FM_Exception {
		boolean ready = controller.isDeviceReady();
		if ((this.deviceControl != null) && (ready) && (controller.devicePowered)) {
			byte[] command = { -31, 3, 2, 0 };
			this.deviceControl.sendCommand(command, 3000);
		}
	}

	public void giveUpDevice() {
		DeviceControl device = this.deviceControl;
		try {
			if (device != null) {
				int i = 0;
				// Calls giveUp at most five times (i runs from 0 to 4), 10 ms apart, and stops as
				// soon as neither readingDevice nor swiping is set. An FM_Exception ends the loop
				// silently.
				do {
					if ((!controller.readingDevice) && (!controller.swiping))
						break;
					this.deviceControl.giveUp();
					try {
						Thread.sleep(10L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					i++;
				} while (i <= 4);
			}
		} catch (FM_Exception ignored) {
		}
	}

	public void readCard() {
		boolean valid = false;
		// Lets giveUpDevice see that a check is in progress.
		controller.readingDevice = true;
		try {
			int j = powerOnDevice();
			if (j < 0) {
				controller.errorCode = CSwiperController.ERROR_FAIL_TO_START;
				controller.onError("ERROR_FAIL_TO_START");

				// The finally block still runs, so the device is powered off and lastActionTime is
				// stamped even after a failed start.
				return;
			}

			valid = checkHeader();
		} catch (FM_Exception e) {
			e.printStackTrace();
		} finally {
			try {
				powerOffDevice(false);
			} catch (FM_Exception e) {
				e.printStackTrace();
			}
			controller.readingDevice = false;
			controller.interrupted = false;
			if (!valid) {
				// A failed or aborted check leaves no device id behind.
				controller.deviceId = "";
			}
			CSwiperController.lastActionTime = System.currentTimeMillis();
		}
	}

	/**
	 * A reply is accepted only when it is non-null, not 2 bytes long, passes FM_Bytes.b and has at
	 * least 8 bytes. deviceId becomes the first 16 characters of the FM_Bytes.a string for it, and
	 * the check passes when these start with CBC3 in all upper or all lower case. On another
	 * prefix, one more command is sent and the test is repeated once.
	 */
	private boolean checkHeader() throws FM_Exception {

		byte[] response = null;
		response = deviceControl.sendCommand(new byte[] {},
				3000);
		if (response == null || response.length == 2) {
			return false;
		}
		if (!FM_Bytes.b(response)) {
			return false;
		}
		if (response.length < 8) {
			return false;
		} else {
			controller.deviceId = FM_Bytes
					.a(response).substring(0, 16);
			if (controller.deviceId.substring(0, 4).equals("CBC3")
					|| controller.deviceId.substring(0, 4).equals("cbc3"))
				return true;
			else {
				// The reply to this command is discarded, and only the following one is checked.
				deviceControl.sendCommand(new byte[]{}, 3000);
				
				response = deviceControl.sendCommand(new byte[] {}, 3000);
				if (response == null || response.length == 2) {
					return false;
				}

				if (!FM_Bytes.b(response)) {
					return false;
				}

				if (response.length < 8) {
					return false;
				} else {
					controller.deviceId = FM_Bytes
							.a(response).substring(0,
									16);
					if (controller.deviceId.substring(0, 4).equals("CBC3")
							|| controller.deviceId.substring(0, 4).equals("cbc3"))
						return true;
					else
						return false;
				}
			}
		}
	}

	public void decodeCard() {
		controller.state = CSwiperController$CSwiperControllerState.STATE_WAITING_FOR_DEVICE;
		controller
				.notifyEvent(CSwiperController$ControllerEvent.EVENT_WaitingForDevice);
		// An interrupt raised before the session began ends it at once with an Interrupted event
		// and the device never powered.
		if (controller.interrupted) {
			controller.interrupted = false;

			controller.swiping = false;
			controller.state = CSwiperController$CSwiperControllerState.STATE_IDLE;
			controller
					.notifyEvent(CSwiperController$ControllerEvent.EVENT_Interrupted);

			return;
		}

		boolean bool = false;
		try {
			int i = powerOnDevice();
			if (i < 0) {
				controller.errorCode = CSwiperController.ERROR_FAIL_TO_START;
				controller.onError("ERROR_FAIL_TO_START");

				return;
			}

			// An interrupt during power-on returns here, and the finally block then emits
			// Interrupted without a reset, because swipeStarted is still false.
			if (controller.interrupted) {
				return;
			}

			bool = readAndParseCard(controller.swipeOption,
					controller.swipeCommand, controller.swipeTimeout);
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			try {
				// A reset is sent only once a swipe has actually started, meaning it timed out or
				// was interrupted after the wait began.
				if ((controller.timedOut) || ((controller.interrupted) && (controller.swipeStarted)))
					sendResetCommand();
				this.powerOffDevice(false);

				controller.swiping = false;
				controller.state = CSwiperController$CSwiperControllerState.STATE_IDLE;

				// A failed power-on or a caught exception leaves bool false, so DecodeError is
				// also sent unless the session timed out or was interrupted.
				if ((!controller.timedOut) && (!controller.interrupted))
					if (!bool) {
						controller
								.notifyEvent(CSwiperController$ControllerEvent.EVENT_DecodeError);
					} else {
						controller
								.notifyEvent(CSwiperController$ControllerEvent.EVENT_DecodeCompleted);
					}

				if (controller.interrupted) {
					controller.notifyEvent(CSwiperController$ControllerEvent.EVENT_Interrupted);
				}

				// Clearing these flags last readies the controller for the next session.
				controller.timedOut = false;

				controller.interrupted = false;

				controller.swipeStarted = false;
			} catch (FM_Exception e) {
				e.printStackTrace();
			}
		}
	}

	private boolean readAndParseCard(byte option, byte command,
			int timeout) throws FM_Exception {
		boolean parsed = false;

		// A fresh 16-character factor is made for every swipe and sent with the request.
		controller.randomFactor = generateRandomString();
		int flag = 0;
		byte[] cardData = exchangeCardData(option, command,
				FM_Bytes.a(controller.randomFactor), timeout);
		if (cardData != null) {
			String str = controller.decodeData(cardData);
			controller.notifyEvent(CSwiperController$ControllerEvent.EVENT_DecodingStart);
			// The decoded string layout is: characters 0–9 give the card number ends, 10–13 the
			// expiry, and 18 onward the encrypted data. Anything shorter than 18 counts as a
			// failure.
			if (str.length() < 18) {

				parsed = false;
			} else {
				controller.encryptedData = str.substring(18);
				flag = 0;

				controller.dataFlag = flag;
				// Taken from raw bytes 7 and 8 of the device reply, not from the decoded string.
				controller.track2Length = cardData[7];
				controller.track3Length = cardData[8];
				controller.formatId = "99";

				// card number with the middle digits masked
				StringBuffer buffer = new StringBuffer("");
				buffer = buffer
						.append(str.substring(0, 6));
				buffer = buffer.append("******");
				buffer = buffer.append(str.substring(6,
						10));
				// For a string starting 6222021234, this gives 622202******1234.
				controller.maskedPan = buffer.toString();

				buffer = new StringBuffer("");
				buffer = buffer.append(new StringBuilder(
						String.valueOf(str.substring(10, 12))).append("/")
						.toString());
				buffer = buffer.append(str.substring(12,
						14));

				// Characters 10–13 of 2512 become 25/12.
				controller.expiryDate = buffer.toString();

				parsed = true;
			}
		}

		boolean result = parsed;
		return result;
	}

	private byte[] exchangeCardData(byte option, byte command,
			byte[] randomData, int timeout) throws FM_Exception {
		byte[] result = null;
		byte[] received = null;
		byte[] request = FM_Bytes.a(new byte[] { -31, 2, command, 3, 9,
				option }, randomData);
		// No request goes out if an interrupt is already pending.
		if (controller.interrupted) {
			return result;
		}

		deviceControl.sendThenRecv(request, 0, 0);

		int j = deviceControl.getLastError();
		// A negative error after sending the request is treated as an interrupt. Zero starts the
		// swipe wait, with the timer running and the given timeout.
		if (j < 0) {
			controller.interrupted = true;

			return result;
		} else if (j == 0) {
			controller.swipeStarted = true;

			CSwiperController.lastActionTime = System
					.currentTimeMillis();

			controller.startTimer();

			controller
					.notifyEvent(CSwiperController$ControllerEvent.EVENT_WaitingForCardSwipe);

			received = deviceControl.sendThenRecv(null, 1,
					timeout);
		}

		int i = deviceControl.getLastError();

		if (i < 0) {
			controller.stopTimer();
		}
		else if (i == 0 && controller.elapsedSeconds > 58) {
			controller.notifyEvent(CSwiperController$ControllerEvent.EVENT_Timeout);
			controller.timedOut = true;
			controller.stopTimer();
		}
		else {
			controller.stopTimer();
			if (FM_Bytes.b(received))
				if (received.length != 2) {
					controller
							.notifyEvent(CSwiperController$ControllerEvent.EVENT_CardSwipeDetected);
					// Built from the reply with its length reduced by two.
					result = FM_Bytes.a(received,
							received.length - 2);
				}
		}

		return result;
	}

	// 16 random characters, each a digit or a letter A-F
	private String generateRandomString() {
		SecureRandom random = new SecureRandom();
		String result = "";
		do {
			// A coin flip picks a digit (48 plus 0–9) or a letter (65 plus 0–5), so each digit has
			// a 1/20 chance and each letter 1/12.
			String ch = Character.toString((char) (random.nextInt(2) == 1
					? random.nextInt(10) + 48
					: random.nextInt(6) + 65));
			result = result + ch;
		} while (result.length() < 16);
		return result;
	}

	/**
	 * 设置设备并将静音关闭的方法
	 * 
	 */
	protected void unmuteVolume() {

		if (this.audioManager != null) {
			audioManager.setStreamMute(controller.streamType, false);
			// A flags value of 0 changes the level without showing any volume UI.
			audioManager.setStreamVolume(controller.streamType, maxVolume-controller.volumeOffset, 0);
		}
	}

	/**
	 * 设置设备音量的方法
	 * 
	 */
	protected void setRecordVolume() {

		if (this.audioManager != null) {
			// Re-applies the working level after powerOn.
			audioManager.setStreamVolume(controller.streamType, maxVolume-controller.volumeOffset, 0);
		}
	}

	/**
	 * 设置系统音恢复的方法
	 * 
	 */
	protected void restoreVolume() {

		if (this.audioManager != null) {
			// Puts back the level read in the constructor.
			audioManager.setStreamVolume(controller.streamType, originalVolume, 0);

		}

	}

}
