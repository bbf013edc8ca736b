/*
 * Fetches playback data for one series item and starts the video player. run builds a ContentDTO
 * from contentId and the card's option id, shows HomeActivity's loading indicator and runs
 * ContentTask on the thread pool. On success the player is started with the reply's media URL,
 * subtitle URL, favorite flag and bookmark position, and loading is then hidden. On failure, error
 * details are stored as string preferences and ErrorActivity replaces the host activity.
 */
package app.tv.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.flix.tv.R;
import com.lorlavik.tv.ErrorActivity;
import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.model.CardModel;
import com.sellanix.taskmodule.model.ContentDTO;
import com.sellanix.taskmodule.model.ContentModel;

import app.api.ContentTask;
import ui.ActivityUtils;

public final class ContentLaunchRunnable implements Runnable {
    public final CardModel card;
    public final String contentId;
    public final SeriesFragment fragment;

    /**
     * The card supplies the option id when run is called and is passed unchanged to the player, so
     * it must be non-null by then.
     */
    public ContentLaunchRunnable(SeriesFragment seriesFragment, String contentId, CardModel cardModel) {
        this.fragment = seriesFragment;
        this.contentId = contentId;
        this.card = cardModel;
    }

    @Override
    public final void run() {
        ContentDTO contentDTO = new ContentDTO();
        contentDTO.setContentId(this.contentId);
        contentDTO.setIdOpt(this.card.getIdOption());
        HomeActivity.instance.showLoading(true);
        new ContentTask(new ContentTask.ContentCallback() {
            @Override
            public final void onFailure(boolean noInternet) {
                String message;
                // Both branches set the same first and third preferences; noInternet changes only
                // the second value and picks nointernet_text_misc instead of nointernet_text as
                // the message.
                if (noInternet) {
                    ActivityUtils.setStringPreference(fragment.g(), "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
                    ActivityUtils.setStringPreference(fragment.g(), "7cd03596-27e2-42a4-9393-24a37a658898", "57ddaac0-f29b-4ecd-a358-88cb739ebce6");
                    ActivityUtils.setStringPreference(fragment.g(), "28aa2611-b1ed-4f35-b290-860010660cf6", fragment.n(R.string.nointernet_title));
                    message = fragment.n(R.string.nointernet_text_misc);
                } else {
                    ActivityUtils.setStringPreference(fragment.g(), "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
                    ActivityUtils.setStringPreference(fragment.g(), "7cd03596-27e2-42a4-9393-24a37a658898", "8995ce6a-169b-4359-a67e-c33b4f615c9d");
                    ActivityUtils.setStringPreference(fragment.g(), "28aa2611-b1ed-4f35-b290-860010660cf6", fragment.n(R.string.nointernet_title));
                    message = fragment.n(R.string.nointernet_text);
                }
                // The message is stored before ErrorActivity is started, and the host activity is
                // finished afterwards.
                ActivityUtils.setStringPreference(fragment.g(), "2ddc507e-8b1b-48ae-8689-bb107fd36add", message);
                fragment.K(new Intent(fragment.g(), ErrorActivity.class));
                fragment.g().finish();
            }

            @Override
            public final void onSuccess(ContentModel contentModel) {
                HomeActivity.startVideoPlayer(card, contentModel.getRurlmedia(), contentModel.getRurlmediasubt(), contentModel.getFavorite(), contentModel.getBookMarkPosition());
                HomeActivity.instance.showLoading(false);
            }
        }, this.fragment.g()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, contentDTO);
    }
}
