/*
 * Coordinates a TBMPlayer with event reporting, system volume and two threads. The public post*
 * methods only enqueue numbered messages to a handler on a dedicated media thread, while the
 * inner* methods make the actual player calls. Native events come back through
 * NativePlayerCallback to MessageHandler on the main looper, which calls the listener fields and
 * handleError. Any error stores a non-zero playerState, after which the inner* methods skip their
 * player calls but still update reporting. The player is created lazily by innerPrepare and torn
 * down by innerDestroy.
 */
package com.aliyun.vodplayer.playback;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.alivc.player.TBMPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayer.utils.ErrorcodeUtils;
import com.aliyun.vodplayer.utils.VcPlayerLog;

import java.util.Map;

/**
 * @cn 播放控制功能。 通过外部对其调用，控制播放动作。
 * @en Playback control functions,
 *     called and controlled through the outside to control the playback action.
 */
public class PlayerController {
	static final String TAG = PlayerController.class.getSimpleName();
	private VolumeController volumeController = null;
	private HandlerThread mediaThread = null;
	private Handler handler = null;
	private PositionReporter positionReporter = null;
	TBMPlayer player = null;
	/**
	 * Passed unchanged as the mode argument of TBMPlayer.prepare; nothing in this class changes
	 * it.
	 */
	private int prepareMode = 1;
	private com.alivc.player.a nativePlayerListener;
	/**
	 * Set by setDataSource and used by innerPrepare. innerPlay and innerResume also use it to
	 * restore EventReporter's current URL, which innerStop clears.
	 */
	private String sourceUrl = null;
	/**
	 * Kept so that a player created later by initTBMPlayer gets the most recently set surface.
	 */
	private Surface surface = null;

	IAliyunVodPlayer.OnVideoSizeChangedListener videoSizeListener = null;
	IAliyunVodPlayer.OnBufferingUpdateListener bufferingListener = null;
	IAliyunVodPlayer.OnSeekCompleteListener seekListener = null;
	IAliyunVodPlayer.OnCompletionListener completionListener = null;
	IAliyunVodPlayer.OnPreparedListener preparedListener = null;
	private IAliyunVodPlayer.OnErrorListener errorListener = null;
	IAliyunVodPlayer.OnInfoListener infoListener = null;
	ActionCallback actionCallback = null;
	/**
	 * 0 means no error; handleError stores the error code here.
	 */
	private int playerState = 0;
	/**
	 * Created at construction on the main looper and set to null by innerDestroy, which is why
	 * callers null-check it.
	 */
	Handler messageHandler = new MessageHandler(this,Looper.getMainLooper());
	/**
	 * Remembered so that initTBMPlayer applies the setting to a player created after the toggle.
	 */
	private boolean nativeLogEnabled = false;

	/***
	 * @cn 读取上报单子的格式和上报数据。
	 */
	public void reportInfo(Map<String, String> map) {

		// The map values are strings built by MessageHandler. Integer.parseInt throws
		// NumberFormatException for a missing key, so type 2 must carry seekTime.
		if (com.aliyun.vodplayer.core.report.ReportConfig.isReportEnabled()) {

			int infoType = Integer.parseInt(map.get("infoType"));
			int videoTime = Integer.parseInt(map.get("videoTime"));

			// Zero and negative types are ignored, and positive values outside 1 to 8 fall to the
			// default case.
			if (infoType > 0) {
				switch (infoType) {
				case 1:
					EventReporter.reportPlayStart(videoTime);
					break;
				case 2:
					int seekTime = Integer.parseInt(map.get("seekTime"));
					EventReporter.reportSeekStart(videoTime, seekTime);
					break;
				case 3:
					EventReporter.reportSeekEnd(videoTime);
					break;
				case 4:
					EventReporter.reportBufferingStart(videoTime);
					break;
				case 5: {
					EventReporter.reportBufferingEnd(videoTime);
				}
					break;
				case 6:
					// Play end also stops the periodic position reports.
					if (positionReporter != null) {
						positionReporter.stopReporting();
					}
					EventReporter.reportPlayEnd(videoTime);
					break;
				case 7:
					EventReporter.reportPause(videoTime);
					break;
				case 8:
					EventReporter.reportResume(videoTime);
					break;
				default:
					break;
				}
			}
		}

	}

	/*
	 * Records the error code, reports it and notifies the error listener.
	 */
	final void handleError(int errorCode,int ex) {
		// No method here sets the state back to 0, so after any error the inner* methods skip
		// their player calls for the life of this controller.
		setPlayerState(errorCode);
		String msg = ErrorcodeUtils.getErrorReportDes(errorCode);
		// The position is read before the listener runs, so the report carries the playback
		// position at the time of the error.
		int position = getCurrentPosition();
		EventReporter.reportError(position,errorCode,msg);
		if(errorListener != null) {
			errorListener.onError(errorCode, ex);
		}
	}

	/*
	 * A non-zero state (the last error code) blocks further player actions.
	 */
	private void setPlayerState(int state)
	{
		playerState = state;
	}


	private int getPlayerState()
	{
			return playerState;
	}

	/*
	 * internal tasks here.
	 */
	private void initPositionReporter() {
		positionReporter = new PlayerPositionReporter(this);
	}

	private void initTBMPlayer() {
		VcPlayerLog.d(TAG, "initTBMPlayer surface = " + surface);
		// Native callbacks route through NativePlayerCallback into messageHandler. The stored log
		// flag is applied because it may have been set before this player existed.
		nativePlayerListener = new NativePlayerCallback(this);
		player = new TBMPlayer(surface, nativePlayerListener);
		if (nativeLogEnabled) {
			player.enableNativeLog();
		} else {
			player.disableNativeLog();
		}
	}

	private void initVolumeController(Context context) {
		volumeController = new VolumeController(context);
	}

	private void initMediaThread() {
		mediaThread = new HandlerThread("media_thread");
		mediaThread.setName("media_control_1");
		// start() must come first: getLooper() needs the running thread's looper to build the
		// handler.
		mediaThread.start();
		// Note we are associating given handler with the media thread
		handler = new MediaThreadHandler(this,
				mediaThread.getLooper());
	}


	final void scheduleBufferUpdate() {
		// Cancelling first keeps at most one pending update, so repeated play or resume calls
		// don't stack extra loops.
		cancelBufferUpdate();
		if (messageHandler != null)
			messageHandler.sendEmptyMessageDelayed(
					MessageHandler.UpdatePlayerBufferPosition,
					1000);
	}

	private void cancelBufferUpdate() {
		if (messageHandler != null) {
			messageHandler.removeMessages(MessageHandler.UpdatePlayerBufferPosition);
		}
	}

	/**
	 * Listeners are cleared first, so an event that the main looper handles meanwhile finds no
	 * listener to call.
	 */
	final void innerDestroy() {
		videoSizeListener = null;
		bufferingListener = null;
		seekListener = null;
		completionListener = null;
		preparedListener = null;
		errorListener = null;
		infoListener = null;
		actionCallback = null;
		VcPlayerLog.w(TAG, "innerDestroy start");
		// When no player was ever created, this block is skipped, and the reporter, handlers and
		// volume controller are left in place.
		if (player != null) {
			VcPlayerLog.w(TAG, "innerDestroy start");
			player.releaseVideoSurface();
			// Stop only if playing, and always before release.
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			cancelBufferUpdate();
			if (positionReporter != null) {
				positionReporter.stopReporting();
			}
			positionReporter = null;
			volumeController = null;
			// Events still queued on the main looper are dropped, since they call into the
			// released player. Once this is null, NativePlayerCallback drops further native
			// events and scheduleBufferUpdate stops rescheduling.
			messageHandler.removeCallbacksAndMessages(null);
			messageHandler = null;
			nativePlayerListener = null;
			handler = null;
			player = null;
			VcPlayerLog.w(TAG, "innerDestroy end");
		}
	}

	final void innerStop() {
		cancelBufferUpdate();
		// Must not run after innerDestroy, which sets positionReporter to null.
		positionReporter.stopReporting();
		// Clears the reporting URL; innerPlay and innerResume restore it from sourceUrl.
		EventReporter.setCurrentUrl(null);
		// The reporting steps above run even in the error state; only the player call is gated.
		if(getPlayerState() == 0) {
			if (player != null) {
				VcPlayerLog.d(TAG, "innerStop");
				player.stop();
			}
		}
	}

	final void innerPause() {
		cancelBufferUpdate();
		positionReporter.stopReporting();
		if(getPlayerState() == 0) {
			if (player != null) {
				VcPlayerLog.d(TAG, "innerPause");
				player.pause(30000);
			}
		}
	}

	final void innerPlay() {
		EventReporter.setCurrentUrl(sourceUrl);
		// Buffer polling and position reports start before the state check, so they run even when
		// an error blocks playback.
		scheduleBufferUpdate();
		positionReporter.startReporting();
		if(getPlayerState() == 0) {
			if (player != null) {
				VcPlayerLog.d(TAG, "innerPlay");
				// A paused player is resumed rather than restarted from the start.
				if (player.paused()) {
					player.resume();
				}else {
					player.start();
				}
			}
		}

	}

	final void innerResume() {
		EventReporter.setCurrentUrl(sourceUrl);
		scheduleBufferUpdate();
		positionReporter.startReporting();
		if(getPlayerState() == 0) {
			if (player != null) {
				VcPlayerLog.d(TAG, "innerResume");
				player.resume();
			}
		}
	}

	final void innerPrepare() {
		// Prepare is reported before the state check, so it is reported even in the error state.
		EventReporter.reportPrepare();
		if(getPlayerState() == 0) {
			// On the first prepare, the player is built with the current surface and native log
			// flag.
			if (player == null) {
				initTBMPlayer();
			}
			VcPlayerLog.d(TAG, "innerPrepare");
			// The return value is only logged; this method does not act on it.
			int prepareResult = player.prepare(sourceUrl, 0, prepareMode);
			VcPlayerLog.d(TAG, " prepareResult  = " + prepareResult);
		}
	}

	/*
	 * External Public API
	 */
	public void setVideoSurface(Surface surface) {
		// Stored even without a player, so initTBMPlayer can use it later.
		this.surface = surface;
		if (player != null) {
			VcPlayerLog.d(TAG, "setVideoSurface surface = " + surface);
			player.setVideoSurface(surface);
		}
	}
	/**
	 *@en: set the data source url .
	 *@cn: 根据rul外链加载视频.
	 */
	public void setDataSource(String url) {
		sourceUrl = url;
		EventReporter.setCurrentUrl(url);
	}


	public void postPlay() {
		// handler is built in initMediaThread and set to null by innerDestroy, so post* calls need
		// a live controller. The message codes are play 1, pause 2, stop 3, resume 4, release 5
		// and seek 6, and MediaThreadHandler interprets them.
		Message message = handler.obtainMessage(1);
		handler.sendMessage(message);
	}

	public void postPause() {
		Message message = handler.obtainMessage(2);
		handler.sendMessage(message);
	}

	public void postResume() {
		Message message = handler.obtainMessage(4);
		handler.sendMessage(message);
	}

	public void postStop() {
		Message message = handler.obtainMessage(3);
		handler.sendMessage(message);
	}

	public void postRelease() {
		Message message = handler.obtainMessage(5);
		handler.sendMessage(message);
	}

	public void postSeek(int position) {
		Message message = handler.obtainMessage(6);
		// The target position travels in arg1.
		message.arg1 = position;
		handler.sendMessage(message);
	}

    public void innerSeekTo(final int position) {
    	// Unlike play, pause and stop, seeking changes no reporting state.
    	if(getPlayerState() == 0) {
    		if (player != null) {
	             VcPlayerLog.d(TAG, "innerSeekTo " + position);
	             player.seek_to(position);
    		}
    	}
    }


	/*
	 * low-level Public API here.
	 */
	public void setVolume(float volume) {
		// Changes the system music stream through VolumeController, not a volume inside the
		// player.
		volumeController.setVolume(volume);
	}

	public float getVolume() {
		return volumeController.getVolume();
	}

	public int getVideoWidth() {
		// This and the getters below return 0 when no player exists.
		int width = 0;
		if (player != null) {
		   width = player.getVideoWidth();
		}
		return width;
	}

	public int getVideoHeight() {
		int height = 0;
		if (player != null) {
			height = player.getVideoHeight();
		}
		return height;
	}

	public int getCurrentPosition() {
		int current = 0;
		if (player != null) {
			current = player.getCurrentPosition();
		}
		return current;
	}

	public int getDuration() {
		int duration = 0;
		if (player != null) {
			duration = player.getTotalDuration();
		}
		return duration;
	}

	public int getBufferPosition() {
		int bufferPosition = 0;
		if (player != null) {
			bufferPosition = player.getBufferPosition();
		}
		return bufferPosition;
	}

	public void setOnInfoListener(IAliyunVodPlayer.OnInfoListener listener){
		// MessageHandler reads these listener fields on the main looper, and innerDestroy clears
		// them all.
		this.infoListener = listener;
	}

	public void setOnErrorListener(IAliyunVodPlayer.OnErrorListener listener){
		this.errorListener = listener;
	}

	public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener){
		this.preparedListener = listener;
	}

	public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener){
		this.completionListener = listener;
	}

	public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener listener){
		this.seekListener = listener;
	}

	public void setOnBufferingUpdateListener(IAliyunVodPlayer.OnBufferingUpdateListener listener){
		this.bufferingListener = listener;
	}

	public void setOnVideoSizeChangedListener(IAliyunVodPlayer.OnVideoSizeChangedListener listener) {
		this.videoSizeListener = listener;
	}

	public void setActionCallback(ActionCallback callback) {
		this.actionCallback = callback;
	}

	/**
	 * @cn Surface 变更时会调用这个方法
	 */
	public void notifySurfaceChanged(){
		// Forwarded only when a player exists; unlike the surface, nothing is stored for later.
		if (player != null)
		player.setSurfaceChanged();
	}

	/***
	 * Call back listener.
	 * @cn 回调动作接口.
	 */
	public interface ActionCallback {
		public void onAction();
	}

	/**
	 * @cn: 开启 native 日志.
	 */
	public void enableNativeLog(){
		// The flag is remembered so that players created later get the same setting.
		nativeLogEnabled = true;
		if (player != null)
		player.enableNativeLog();
	}
	/**
	 * @cn: 关闭 native 日志.
	 */
	public void disableNativeLog(){
		nativeLogEnabled = false;
		if (player != null)
		player.disableNativeLog();
	}

	public PlayerController(Context context) {
		// Order: reporting is initialised, then volume, then the media thread and its handler,
		// then the position reporter. No player exists until innerPrepare.
		EventReporter.init(context);
		initVolumeController(context);
		initMediaThread();
		initPositionReporter();
	}

}
