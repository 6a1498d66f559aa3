/*
 * Runs a press-and-hold voice recorder inside a fragment. A touch down on the press view starts a
 * MediaRecorder writing a new AAC file under the per-conversation audio directory; lifting inside
 * the view finishes, while lifting outside or a cancelled gesture aborts. A non-null recorder
 * field marks a recording in progress, and a main-thread task reports elapsed whole seconds until
 * the stop. The callback gets onRecordStart, then progress reports, then onRecordCancel or
 * onRecordFinish.
 */
package com.ixdarix.knowchat.activity.notice;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.io.File;

/**
 * 私信语音面板：按住录音，松开发送，上滑离开按钮取消；录音进度每秒回调一次
 */
public class NoticeHelper extends Fragment {

    /** 录音过程回调 */
    public interface RecordCallback {
        void onRecordStart();

        void onRecordCancel();

        void onRecordFinish(String path, int duration);

        void onRecordProgress(int duration);
    }

    private RecordCallback recordCallback;
    private String memberId;
    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 1000 ms, so it keeps running until removeCallbacks is called in
     * stopRecord or onDestroyView.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (recordCallback != null) {
                recordCallback.onRecordProgress(elapsedSeconds());
            }
            handler.postDelayed(this, 1000);
        }
    };

    public void setRecordCallback(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are only a fallback: a member ID set through setMemberId before the view is
        // created takes precedence.
        if (getArguments() != null && memberId == null) {
            memberId = getArguments().getString("memberID");
        }
        View view = inflater.inflate(R.layout.fragment_notice_record, container, false);
        TextView pressView = view.findViewById(R.id.tv_record_press);
        pressView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startRecord();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The lift counts as inside when its coordinates fall within the view's bounds; a
                // finger slid above the view has a negative Y and cancels.
                boolean inside = event.getX() >= 0 && event.getY() >= 0
                        && event.getX() <= v.getWidth() && event.getY() <= v.getHeight();
                stopRecord(!inside);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopRecord(true);
            }
            // Returning true consumes the down event, which is what lets the later up and cancel
            // events reach this listener.
            return true;
        });
        return view;
    }

    private int elapsedSeconds() {
        // Truncates to whole seconds: 1999 ms gives 1, and 999 ms gives 0.
        return (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
    }

    private void startRecord() {
        File dir = new File(Notice.getNoticeAudioDir(requireContext(), UserManager.getMemberId(), memberId));
        dir.mkdirs();
        audioFile = new File(dir, System.currentTimeMillis() + ".aac");
        try {
            audioFile.createNewFile();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            ToastUtils.show(requireContext(), "录音失败，请检查录音权限");
            return;
        }
        startTime = SystemClock.uptimeMillis();
        if (recordCallback != null) {
            recordCallback.onRecordStart();
        }
        // The first progress report comes one second after the start, not at once.
        handler.postDelayed(progressTask, 1000);
    }

    /** 少于 1 秒或手指移出按钮时取消并删除文件 */
    private void stopRecord(boolean cancel) {
        if (recorder == null) {
            return;
        }
        // Progress stops and the duration is read before release, so no tick arrives after the
        // result.
        handler.removeCallbacks(progressTask);
        int duration = elapsedSeconds();
        releaseRecorder();
        if (recordCallback == null) {
            return;
        }
        // A release after 800 ms gives a duration of 0, so the file is deleted and the too-short
        // toast shows; a user cancel deletes the file without the toast.
        if (cancel || duration < 1) {
            audioFile.delete();
            if (!cancel) {
                ToastUtils.show(requireContext(), "说话时间太短");
            }
            recordCallback.onRecordCancel();
        } else {
            recordCallback.onRecordFinish(audioFile.getAbsolutePath(), duration);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // 录音过短时 stop 会抛出异常，文件仍可删除
            }
            // Release runs whether or not stop threw, and clearing the field makes repeat calls do
            // nothing.
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(progressTask);
        releaseRecorder();
        super.onDestroyView();
    }
}
