/*
 * Hosts a kanban board screen. It wires a BoardView whose drag, add-button visibility and
 * card-click callbacks are forwarded to the injected KanbanPresenter. It also implements
 * KanbanView so the presenter can push board data, toolbar text, popups and navigation back into
 * the UI. The add-task sheet is filtered at click time to the task types whose possible statuses
 * include the status of the board's current column. Task creation goes out with request code 12,
 * and onActivityResult hands the new task's ids back to the presenter and offers a snackbar link
 * to its details. The loading and error dialogs are owned here and dismissed in onDestroy.
 */
package net.allavia.easyprojects.fragments.kanban;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Pair;

import moxy.MvpAppCompatFragment;
import moxy.presenter.InjectPresenter;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.db.projects.ApiProject;
import net.allavia.easyprojects.dialogs.searchProject.DialogSearchProjectFragment;
import net.allavia.easyprojects.fragments.kanban.item_view.BoardView;
import net.allavia.easyprojects.fragments.kanban.item_view.DragItem;
import net.allavia.easyprojects.model.kanban.Board;
import net.allavia.easyprojects.model.kanban.Task;
import net.allavia.easyprojects.model.kanban.TaskType;
import net.allavia.easyprojects.ui.addActivity.AddActivityActivity;
import net.allavia.easyprojects.ui.common.sheetDialog.AddActivitySheetManager;
import net.allavia.easyprojects.ui.projectDetails.ProjectDetailsActivity;
import net.allavia.easyprojects.ui.root.LoadingListener;
import net.allavia.easyprojects.ui.taskDetails.ActivityDetailsActivity;
import net.allavia.easyprojects.utils.FontManager;
import net.allavia.easyprojects.utils.Popups;
import net.allavia.easyprojects.widgets.CustomSnackbar;

public class KanbanFragment extends MvpAppCompatFragment implements KanbanView,
        AddActivitySheetManager.SheetListener {

  /**
   * Package-visible rather than private because the presenter binder in this package assigns it
   * directly.
   */
  @InjectPresenter
  KanbanPresenter presenter;

  private ConstraintLayout constProjectDetails;
  private CoordinatorLayout coordinatorLayout;
  /**
   * Set only when the host activity implements LoadingListener, and cleared again in onDetach.
   */
  private LoadingListener loadingListener = null;
  private AddActivitySheetManager<View> sheetManager = null;
  /**
   * True once setVisibleAddButton hides the add button; showSnackBar then passes 8 instead of 56
   * to the snackbar.
   */
  private Boolean isOverView = false;
  /**
   * Last list given to setVisibleAddButton; while it is null the pre-click filter leaves the
   * sheet's task types untouched.
   */
  private ArrayList<TaskType> taskTypes;

  private BoardView mBoardView;
  private BoardView.BoardListener boardListener;
  private View shadow;

  /**
   * Null until onCreateOptionsMenu runs, so setVisibleMenuSortColumns ignores calls that arrive
   * earlier.
   */
  private Menu mMenu;
  private MenuInflater menuInflater;

  private MaterialDialog progressDialog;
  private MaterialDialog errorPopup;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // attachToRoot is true only when container is null, so a real container gets the view back
    // unattached.
    return inflater.inflate(R.layout.fragment_kanban, container, container == null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setHasOptionsMenu(true);

    // Built once and dismissed at once, so showLoadingDialog can later reuse this instance instead
    // of creating it.
    if (progressDialog == null) {
      progressDialog = new Popups(getContext()).getCustomProgressWithCancelPopup();
      progressDialog.dismiss();
    }

    shadow = view.findViewById(R.id.shadow);
    ImageView addActivityButton = view.findViewById(R.id.imgvAddActivity);
    coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
    constProjectDetails = view.findViewById(R.id.constProjectDetails);
    mBoardView = view.findViewById(R.id.board_view);
    mBoardView.setCustomDragItem(new DragItem(getContext()));
    // Must follow the mBoardView lookup, since this call dereferences the board.
    setCanClickableCard(true);
    // Board events are passed to the presenter unchanged; column and card positions are forwarded
    // as the board reports them.
    boardListener = new BoardView.BoardListener() {
      @Override
      public void showSnackBarCallBack(String text) {
        showSnackBar(text);
      }

      @Override
      public void changePositionCard(int columnPositionStart, int cardPositionStart,
                                     boolean isNewPosition, int cardPositionEnd) {
        presenter.changePositionCard(columnPositionStart, cardPositionStart, isNewPosition,
            cardPositionEnd);
      }

      @Override
      public void setVisibleAddFloatButton(boolean isShow) {
        presenter.setVisibleAddFloatBtn(isShow);
      }

      @Override
      public void clickOnCardForOpenComments(Task task) {
        presenter.clickCardForOpenTaskDetails(task);
      }
    };
    mBoardView.setBoardListener(boardListener);

    constProjectDetails.setOnClickListener(v -> {
      presenter.onOpenProjectDetailsClick();
    });

    // The sheet is anchored to the add image and reports chosen task types back through
    // onSheetAddTask.
    sheetManager = new AddActivitySheetManager<>(addActivityButton, getContext());
    sheetManager.setOnFabSheetListener(this);
    // Runs before the sheet opens. For example, with current status id 3, a type whose possible
    // statuses are 1 and 3 is offered and one allowing only 2 is left out. It returns null because
    // the action's functional type expects a return value.
    sheetManager.setPreClickAction(() -> {
      if (taskTypes != null) {
        //fill task type current column
        int currentStatusId = mBoardView.getCurrentStatusId();
        ArrayList<TaskType> taskTypeOnColumn = new ArrayList<>();

        for (TaskType item : taskTypes) {
          if (Arrays.asList(item.getPossibleStatuses()).contains(currentStatusId)) {
            taskTypeOnColumn.add(item);
          }
        }
        sheetManager.setTaskTypes(taskTypeOnColumn);
      }
      return null;
    });
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host activity that implements LoadingListener has its loading indicator hidden as soon as
    // this fragment attaches.
    if (context instanceof LoadingListener) {
      loadingListener = (LoadingListener) context;
      loadingListener.setVisibleLoading(false);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    loadingListener = null;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    mMenu = menu;
    // The activity's inflater is used and stored; the inflater passed in is ignored.
    menuInflater = getActivity().getMenuInflater();
    menuInflater.inflate(R.menu.menu_kanban, menu);

    ((TextView) getActivity().findViewById(R.id.tvTitleToolbar)).setText("");
    getActivity().findViewById(R.id.constToolbar).setVisibility(View.VISIBLE);
    getActivity().findViewById(R.id.constToolbar).setClickable(true);
    ((TextView) getActivity().findViewById(R.id.tvTitleToolbar))
        .setCompoundDrawablesWithIntrinsicBounds
            (null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_down, null), null);
    ((TextView) getActivity().findViewById(R.id.tvTitleToolbar))
        .setCompoundDrawablePadding(14);

    // Tapping the toolbar opens the project search dialog.
    getActivity().findViewById(R.id.constToolbar).setOnClickListener(v -> openDialogProjectsKanban());

    // Re-syncs the sort item each time the menu is built, since earlier visibility calls were
    // dropped while mMenu was null.
    setVisibleMenuSortColumns(presenter.isVisibleSortColumn());
  }

  @Override
  public void openDialogProjectsKanban() {

    DialogSearchProjectFragment dialogFragment = new DialogSearchProjectFragment();
    // Shown on the child fragment manager under the tag "searchProjects".
    dialogFragment.show(getChildFragmentManager(), "searchProjects");
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Refresh asks the presenter to choose the project again; settings is routed to
      // click_menu_columns.
      case R.id.menu_refresh:
        presenter.choiceProject();
        return true;
      case R.id.menu_settings:
        presenter.click_menu_columns();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setNameToolbar(String nameProject) { //set name project in toolbar
    ((TextView) getActivity().findViewById(R.id.tvTitleToolbar)).setText(nameProject);
  }

  @Override
  public void setDataForBoard(Board data, ArrayList<TaskType> taskTypes) { //Start set data Task in board
    mBoardView.setNewData(data, taskTypes);
  }

  @Override
  public void getParamsForNewTask(TaskType taskType) {
    // Combines the board's position parameters with the chosen type and hands both to the
    // presenter.
    presenter.setParamsForNewTask(mBoardView.getParamsForNewTask(), taskType);
  }

  @Override
  public void setCanClickableCard(boolean isCanClickable) {
    mBoardView.setCanClickOnCard(isCanClickable);
  }

  @Override
  public void showSnackBar(String text) {
    CustomSnackbar customSnackbar = new CustomSnackbar();

    customSnackbar.createSnackbar(
        getContext(),
        coordinatorLayout,
        text,
        Snackbar.LENGTH_LONG,
        isOverView ?  8 : 56,
        null
    ).show();
  }

  @Override
  public void updateDataBoard(Board data, ArrayList<TaskType> taskTypes) {
    mBoardView.updateData(data, taskTypes);
  }

  @Override
  public void setVisibleAddButton(boolean isVisible, ArrayList<TaskType> taskTypes) {

    this.taskTypes = taskTypes;

    // Project creation is always turned off on this screen; task creation follows isVisible.
    sheetManager.setCanCreateProjects(false);
    sheetManager.setCanCreateTasks(isVisible);

    // Hiding the add button puts the screen in overview mode. INVISIBLE keeps the project details
    // and shadow in the layout while hiding them.
    isOverView = !isVisible;
    constProjectDetails.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    shadow.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  public void setVisibleMenuSortColumns(boolean isVisible) {
    if (mMenu != null)
      mMenu.findItem(R.id.menu_settings).setVisible(isVisible);
  }

  @Override
  public void openAddActivityActivity(ApiProject projectKanbanDto, TaskType taskType) {
    // Request code 12 is matched in onActivityResult. The current column's status id is passed so
    // the new task starts in that column.
    startActivityForResult(AddActivityActivity.Companion
            .getIntent(getContext(), taskType, "kanban", projectKanbanDto,
                mBoardView.getCurrentStatusId(), false), 12);
  }

  @Override
  public void openTaskDetailsActivity(long taskId) {
    startActivity(
        ActivityDetailsActivity.Companion
            .newIntentShowInfoTask(getContext(),
                                   taskId,
                                   getClass().getSimpleName(),
                "kanban"
            )
    );
  }

  @Override
  public void scrollToPosNewTask(int columnPosition, int cardPosition) {
    mBoardView.scrollToCard(columnPosition, cardPosition);
  }

  @Override
  public void returnCardOnPosition() {
    mBoardView.returnCardOnStartPosition();
  }

  @Override
  public void endDragCard() {
    mBoardView.endDragCard();
  }

  @Override
  public void showErrorPopup(Pair<Integer, String> pair) {

    // Any earlier error popup is dismissed first; only the message string of the pair reaches the
    // new popup.
    hideErrorPopup();
    errorPopup = new Popups(getContext()).getErrorPopup(pair.component2());
    // The positive button is routed to the presenter rather than dismissing the popup here.
    errorPopup.getBuilder().onPositive((dialog, which) -> presenter.hideErrorPopup());
  }

  @Override
  public void hideErrorPopup() {
    if (errorPopup != null)
      errorPopup.dismiss();
  }

  @Override
  public void showLoadingDialog() {
    // progressDialog can still be null if the presenter asks for loading before onViewCreated has
    // run.
    if (progressDialog == null)
      progressDialog = new Popups(getContext()).getCustomProgressWithCancelPopup();

    progressDialog.show();

    // Each call posts its own check 5000 ms later on the main thread, and the check reveals and
    // wires the cancel button only if the dialog is then showing. So a dialog shown at 0 s,
    // hidden, and shown again at 4 s gets its cancel button at 5 s.
    final Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(() -> { //after 5 seconds show cancel button
      if (progressDialog != null && progressDialog.isShowing()) {
        View viewDialog = progressDialog.getCustomView();
        if (viewDialog != null) {
          Button cancel = viewDialog.findViewById(R.id.cancel);
          cancel.setVisibility(View.VISIBLE);
          cancel.setOnClickListener(v -> presenter.cancelLoadingTask());
        }
      }
    }, 5000);
  }

  @Override
  public void hideLoadingDialog() {
    if (progressDialog != null)
      progressDialog.dismiss();
  }

  @Override
  public void clearBoard() {
    mBoardView.clearBoard();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The null check lets this cleanup and the identical one in onDestroy run safely in either
    // order; whichever comes first releases the board.
    if (mBoardView != null) {
      mBoardView.destroyViewBoard();
      mBoardView = null;
      boardListener = null;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    hideLoadingDialog();
    hideErrorPopup();
    // Clears Glide's in-memory image cache when the fragment is destroyed.
    Glide.get(getContext()).clearMemory();
    if (mBoardView != null) {
      mBoardView.destroyViewBoard();
      mBoardView = null;
      boardListener = null;
    }
    menuInflater = null;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only successful results that carry data are handled, and only while the fragment still has a
    // context.
    if (resultCode == Activity.RESULT_OK && data != null && getContext() != null) {
      if (requestCode == 12) {
        // All three extras must be present; if any one is missing, the result is silently ignored.
        if (data.hasExtra("RESULT_ACTIVITY_ID") && data.hasExtra("RESULT_ACTIVITY_TYPE")
            && data.hasExtra("RESULT_ACTIVITY_ID_PROJECT")) {
          Long activityId = data.getLongExtra("RESULT_ACTIVITY_ID", -1);
          String typeTask = data.getStringExtra("RESULT_ACTIVITY_TYPE");
          int projectId = data.getIntExtra("RESULT_ACTIVITY_ID_PROJECT", -1);

          // The Long id is narrowed to an int through its string form, so an id outside the int
          // range makes Integer.valueOf throw NumberFormatException.
          presenter.setParamsNewTask(Integer.valueOf(activityId.toString()), projectId);
          // The message is the created_task format string filled with the returned task type.
          final Snackbar snackbar = Snackbar.make(
              coordinatorLayout,
              String.format(
                  getContext().getResources().getString(R.string.created_task),
                  typeTask
              ),
              Snackbar.LENGTH_LONG
          );

          // Restyles the snackbar's own views: the action text becomes 14sp Roboto Medium and the
          // message 16sp Roboto Regular.
          TextView mainTextView = (snackbar.getView()).findViewById(R.id.snackbar_action);
          mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
          mainTextView.setTypeface(FontManager.Companion.getRobotoMedium(getContext()));

          TextView textView = (snackbar.getView()).findViewById(R.id.snackbar_text);
          textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
          textView.setTypeface(FontManager.Companion.getRobotoRegular(getContext()));

          // The Details action closes the snackbar before opening the new task's details, passing
          // "KanbanFragment" as the source.
          snackbar.setAction(getString(R.string.details), v -> {
            Intent intent1 = ActivityDetailsActivity.Companion
                .newIntentShowInfoTask(getContext(), activityId, "KanbanFragment", "kanban");
            snackbar.dismiss();
            startActivity(intent1);
          });
          snackbar.setActionTextColor(
              ContextCompat.getColor(getContext(), R.color.color_primary_accent) //action text
          );
          snackbar.show();
        }
      }
    }
  }

  @Override
  public void onSheetAddTask(TaskType taskType) {
    // A null type from the sheet is ignored, so the presenter is never asked to create a task
    // without one.
    if (taskType != null)
      presenter.choiceCreateTasks(taskType);
  }

  @Override
  public void openProjectDetails(long projectId) {
    startActivity(ProjectDetailsActivity.Companion.newIntent(getContext(), projectId));
  }

}
