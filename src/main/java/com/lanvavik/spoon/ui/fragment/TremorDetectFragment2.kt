/*
 * Shows two recorded videos with a result image and a button that moves on to the next screen.
 * Each VideoHolder groups a container, a VideoView, a play-back icon, a URI and a cover, all read
 * from the activity-scoped TremorDetectViewModel. Tapping a container starts or stops its video
 * and stops the other one. After a video is stopped it is prepared again, and the prepared and
 * completion callbacks show the icon and seek to the first millisecond. onResume puts each cover
 * back as the background, and a tap that starts playback clears it.
 */
package com.lanvavik.spoon.ui.fragment

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.graphics.Outline
import android.widget.VideoView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.lanvavik.spoon.R
import com.lanvavik.spoon.utils.CommonUtils
import com.lanvavik.zero.common.util.dp
import app.databinding2.TremorDetect2Binding

class TremorDetectFragment2 : Fragment(R.layout.fragment_tremor_detect2) {

    /**
     * Scoped to the activity, so this fragment reads the same instance as any other fragment of
     * that activity.
     */
    private val viewModel: TremorDetectViewModel by activityViewModels()

    /**
     * Computed once on first use, so later changes to rightHanded are not picked up. True picks
     * the right-hand icon, while false or null picks the left, each in a Chinese or English form.
     */
    private val resultIconRes by lazy {
        if (viewModel.rightHanded == true) {
            if (CommonUtils.isChineseLanguage()) R.mipmap.icon_result_right_cn else R.mipmap.icon_result_right_en
        } else {
            if (CommonUtils.isChineseLanguage()) R.mipmap.icon_result_left_cn else R.mipmap.icon_result_left_en
        }
    }


    private lateinit var viewBinding: TremorDetect2Binding

    private lateinit var videoHolders: List<VideoHolder>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = TremorDetect2Binding.bind(view)

        // Built before the click listeners are set, because each listener walks this list to find
        // the other video.
        videoHolders = listOf(
                VideoHolder(
                        viewBinding.videoContainer1,
                        viewBinding.vvVideo1,
                        viewBinding.ivPlayBack1,
                        viewModel.uriFirst,
                        viewModel.coverFirst
                ),
                VideoHolder(
                        viewBinding.videoContainer2,
                        viewBinding.vvVideo2,
                        viewBinding.ivPlayBack2,
                        viewModel.uriSecond,
                        viewModel.coverSecond
                )
        )
        videoHolders.forEach { holder ->
            holder.videoView.apply {
                visibility = View.VISIBLE
                applyRoundCorners(this)
                setVideoURI(holder.videoUri)
                // One listener instance handles both the prepared and the completion events of
                // this view.
                bindPlayerListeners(PreparedSeekListener(holder))
            }

            holder.container.setOnClickListener {
                with(holder) {
                    // Set from the state before the toggle: a playing video is about to stop, so
                    // the icon shows; a stopped one is about to start, so the icon hides.
                    ivPlayBack.isVisible =  videoView.isPlaying
                    videoView.run {
                        if (isPlaying) {
                            stopPlayback()
                            // stopPlayback releases the player, so the URI is set again to prepare
                            // it for the next tap, which also fires PreparedSeekListener.
                            setVideoURI(videoUri)
                        } else {
                            // Clears the cover drawable so it does not hide the playing frames.
                            setBackgroundResource(0)
                            start()
                            // 播放当前视频时停止其他正在播放的视频
                            videoHolders.filter { it != holder }.forEach { other ->
                                if (other.videoView.isPlaying) {
                                    other.ivPlayBack.isVisible = true
                                    other.videoView.stopPlayback()
                                    other.videoView.setVideoURI(other.videoUri)
                                }
                            }
                        }
                    }
                }
            }
        }

        viewBinding.ivResult.apply {
            applyRoundCorners(this)
            setImageResource(resultIconRes)
        }

        viewBinding.btnNext.setOnClickListener(
                Navigation.createNavigateOnClickListener(
                        TremorDetectFragment2Directions.actionToFragment3()
                )
        )
    }


    override fun onResume() {
        super.onResume()
        // Restores each cover, which a tap may have cleared, so a still image shows again after
        // returning.
        videoHolders.forEach { holder ->
            holder.videoView.background = holder.cover
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback is only stopped when the activity is finishing. A plain pause leaves the
        // players as they are.
        if (requireActivity().isFinishing) {
            videoHolders.forEach { holder ->
                holder.videoView.stopPlayback()
            }
        }
    }

    private fun applyRoundCorners(view: View, radius: Float = 16.dp) {
        view.outlineProvider = RoundRectOutlineProvider(radius)
        view.clipToOutline = true
    }

    private fun VideoView.bindPlayerListeners(listener: (MediaPlayer) -> Unit) {
        setOnPreparedListener(listener)
        setOnCompletionListener(listener)
    }

    private class RoundRectOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Reads the view size each time the outline is requested, so the corners follow the
            // view's current bounds.
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }

    private class PreparedSeekListener(
            private val holder: VideoHolder
    ) : (MediaPlayer) -> Unit {
        /**
         * Runs both after preparing and after completion, so a finished video shows the play icon
         * again and goes back to its start.
         */
        override fun invoke(mp: MediaPlayer) {
            holder.ivPlayBack.isVisible = true
            // 滑动至视频不黑屏
            mp.seekTo(1)
        }
    }
}
