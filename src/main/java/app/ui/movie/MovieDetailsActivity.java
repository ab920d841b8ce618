/*
 * Shows one movie, chosen by the movieId extra, with its details, favorite state and comment list.
 * After the views are bound, setupWindow creates the view model and registers its three observers,
 * then starts the movie-info and comment requests. Results return through LiveData and fill the
 * views. Favorite state is kept in the local database and mirrored in the favorite field and the
 * button. A comment is posted through a rating dialog only once a user name is stored, and a
 * success status refetches the comment list.
 */
package app.ui.movie;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.lifecycle.ViewModelProvider;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import app.core.AppHub;
import app.helper.Toaster;
import app.adapter.Attachable;
import app.base.BaseActivity;
import app.base.NameDialogFragment;
import app.util.AppUtils;

import ps.intro.GSHAREtv.R;
import ps.intro.GSHAREtv.helper.database.DatabaseHelper;
import ps.intro.GSHAREtv.model.CommentBaseResponce;
import ps.intro.GSHAREtv.model.CommentsItem;
import ps.intro.GSHAREtv.model.LoginModel;
import ps.intro.GSHAREtv.model.TFavorite;
import ps.intro.GSHAREtv.model.TMoviesDetails;
import ps.intro.GSHAREtv.modules.Player.VideoActivity_;

@SuppressLint("NonConstantResourceId")
@EActivity(R.layout.activity_movie_details)
public class MovieDetailsActivity extends BaseActivity {

    /**
     * Created in observeViewModel. setupCommentList and the comment dialog call it, so it must
     * exist before either runs.
     */
    public MovieViewModel<CommentBaseResponce> viewModel;

    /**
     * Used for the info and comment fetches. Posting a comment sends movie.getId() instead.
     */
    @Extra
    public int movieId;

    @ViewById
    public LinearLayout contentLayout;


    @ViewById
    public ProgressBar progressBar;

    @ViewById
    public Button playButton, rateButton, favoriteButton;

    @ViewById
    public SimpleDraweeView posterView;

    @ViewById
    public TextView titleView, plotView, genreView;

    @ViewById
    public RecyclerView commentsList;

    @ViewById
    public AppCompatRatingBar ratingBar;

    /**
     * Set only when a non-empty movie list arrives. The favorite, play and comment-submit handlers
     * read it and assume it has loaded.
     */
    public TMoviesDetails movie;
    /**
     * Non-null exactly while this movie is stored as a favorite in the database. bindMovie and
     * toggleFavorite keep the field, the database and the button in step.
     */
    public TFavorite favorite;

    public Attachable<CommentsItem> commentAdapter;

    /**
     * The last star value picked in the rating dialog. It is cast to int when submitted, so 3.5 is
     * sent as 3.
     */
    public float userRating;

    @AfterViews
    public void setupWindow() {
        // Lets the window extend past the screen limits, so the content can draw under the system
        // bars on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            );
        }

        AppUtils.loadLoginModel(LoginModel.class);

        // This must run before setupCommentList, because that method calls
        // viewModel.fetchComments.
        observeViewModel();

        setupCommentList();
    }

    public final void observeViewModel() {
        // Scoped to this activity, so the same view model and its LiveData survive configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(MovieViewModel.class);

        viewModel.getMoviesLiveData().observe(this, tMoviesDetails -> {
            // on result
            if (tMoviesDetails == null || tMoviesDetails.size() == 0) {
                // An empty list is what the view model publishes for a network failure, an empty
                // body or a parse error. The spinner is hidden, the content stays hidden, and a
                // type 1 toast reports no data.
                progressBar.setVisibility(View.GONE);
                Toaster toaster = Toaster.getInstance();
                toaster.setType(1);
                toaster.setMessage(getString(R.string.no_data));
                toaster.show();
                return;
            }

            // Only the first entry is shown.
            this.movie = tMoviesDetails.get(0);
            bindMovie();
        });
        viewModel.getCommentsLiveData().observe(this, commentsItems -> {
            // on result
            commentAdapter.getData().clear();
            // The view model sets a non-null list on every path, so a failed fetch simply empties
            // the list shown.
            commentAdapter.getData().addAll(commentsItems);
            commentAdapter.notifyDataSetChanged();
        });
        viewModel.getCommentLiveData().observe(this, commentBaseResponce -> {
            // on result
            dismissProgressDialog();
            // Null covers a failed request, an empty or blank response, or an unparsable one. The
            // progress dialog is dismissed first so it never stays on screen.
            if (commentBaseResponce == null)
                return;
            // Status 100 counts as success: a type 2 toast with the server message, then a refetch
            // so the new comment appears. Any other status shows the message as a type 1 toast.
            if (commentBaseResponce.getStatus() == 100) {
                Toaster toaster = Toaster.getInstance();
                toaster.setType(2);
                toaster.setMessage(commentBaseResponce.getMessage());
                toaster.show();

                viewModel.fetchComments("comment_get", "movie", movieId);
            } else {
                Toaster toaster = Toaster.getInstance();
                toaster.setType(1);
                toaster.setMessage(commentBaseResponce.getMessage());
                toaster.show();
            }
        });

        // The content stays hidden behind the spinner until bindMovie shows it.
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // get movie info
        viewModel.fetchMovieInfo("movies_info", movieId);
    }

    @Click
    public void toggleFavorite() {
        // A null field means the movie is not a favorite, so this click adds it.
        if (favorite == null) {
            // add to favorites
            favorite = new TFavorite(movie.getId(), movie.getTitle(), movie.getIcon(), movie.getStream(), TFavorite.TYPE_MOVIE);
            DatabaseHelper.getInstance().getFavoriteDao().insert(favorite);

            favoriteButton.setText(R.string.txt_remove_from_favorites);
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24, 0, 0, 0);
        } else {
            // remove from favorites
            favoriteButton.setText(R.string.txt_add_favorite);
            // The row is deleted by type and item id, the same key bindMovie uses to look it up.
            DatabaseHelper.getInstance().getFavoriteDao().DeleteFavoriteByTypeAndItemId(favorite.getiType(), favorite.getiItemId());
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24, 0, 0, 0);
            // Clearing the field makes the next click add the movie again.
            favorite = null;
        }

    }

    /**
     * The play button and the poster both open the player. The key is the id as text, so id 42
     * becomes "42".
     */
    @Click({R.id.btn_play, R.id.img_poster})
    public void openPlayer() {
        VideoActivity_.intentBuilder(this).
                setMoviesImage(movie.getIcon())
                .setPlayerKey("" + movie.getId())
                .setMoviesName(movie.getTitle())
                .setVideoURL(movie.getStream())
                .start();
    }

    /**
     * Show dialog for write comment
     */
    @Click(R.id.btn_rate)
    public void showCommentDialog() {
        // With no stored name, the user is asked for one instead and must tap rate again
        // afterwards.
        if (TextUtils.isEmpty(AppHub.AppPreferences.userName().get())) {
            // check if user name has set
            new NameDialogFragment().show(getSupportFragmentManager(), "name");
            return;
        }

        RatingDialog.Builder builder = new RatingDialog.Builder(this);
        // The threshold is compared with the picked rating, and the result reaches the listener as
        // thresholdCleared, which is ignored here.
        builder.threshold(6.0f);
        builder.title(getResources().getString(R.string.txt_what_do_think_movie));
        builder.formHint(getResources().getString(R.string.txt_type_comment));
        builder.ratingBarColor(R.color.colorPrimary);
        builder.positiveButtonTextColor(R.color.colorPrimaryDark);
        builder.negativeButtonTextColor(R.color.colorPrimaryDark);
        builder.onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
            @Override
            public void onRatingSelected(float rating, boolean thresholdCleared) {
                // Kept so the form-submit callback can send it, because that callback receives
                // only the text.
                userRating = rating;
            }
        });
        builder.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
            @Override
            public void onFormSubmitted(String comment) {
                // comment added
                showProgress("");
                // A progress dialog stays up until the comment observer dismisses it. The name
                // comes from preferences, the text is trimmed and the rating is truncated to int.
                viewModel.postComment(AppHub.AppPreferences.userName().get(), comment.trim(),"comment_add", "movie", movie.getId(), (int) userRating);
            }
        });
        builder.build().show();

    }

    /**
     * setup comment list
     */
    public final void setupCommentList() {
        // Starts empty and is filled by the comments observer, which replaces its whole data list
        // on each result.
        commentAdapter = new Attachable<>(R.layout.row_comment);
        commentAdapter.setAnimationWithDefault(com.chad.library.adapter.base.BaseQuickAdapter.AnimationType.AlphaIn);
        commentsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentsList.setAdapter(commentAdapter);

        // The first comment fetch runs in parallel with the movie-info fetch started earlier.
        viewModel.fetchComments("comment_get", "movie", movieId);
    }

    /**
     * bind movie data to UI views
     */
    public final void bindMovie() {
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        titleView.setText(movie.getTitle());
        posterView.setImageURI(movie.getIcon());
        plotView.setText(movie.getPlot());
        genreView.setText("" + movie.getGenre());
        // The value is halved for the star bar, so a rating of 8 shows as 4 stars.
        ratingBar.setRating(movie.getRating() / 2.0f);

        // The favorite state is read again from the database each time a movie is bound, so the
        // button matches stored data.
        favorite = DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_MOVIE, movie.getId());
        if (favorite != null) {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24, 0, 0, 0);
            favoriteButton.setText(R.string.txt_remove_from_favorites);
        } else {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24, 0, 0, 0);
            favoriteButton.setText(R.string.txt_add_favorite);
        }

    }
}
