/*
 * RecyclerView adapter for the nearby-people screen, with Now and Before tabs. After setBuilding,
 * loadAttendees touches the signed-in attendee's presence and fetches the building's attendees,
 * then reposts itself every 10 seconds through RefreshRunnable until clearBuilding.
 * applySelectedList filters fetchedList into shownList by recent entry for the selected tab. Each
 * row binds an Attendee to the Attendee2 with the same id in attendees, for name, company and
 * photo. Without a stored identity, the constructor shows a sign-in dialog instead of binding the
 * tabs.
 */
package io.aida.carrot.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Attendee2;
import io.aida.carrot.model.Building;
import io.aida.carrot.services.AttendeeLocationService;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.DelegatesService;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ThemeStyler;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.AnimationAdapter;

import org.ocpsoft.prettytime.PrettyTime;

public class NearMeAdapter extends RecyclerView.Adapter {
  /**
   * Shared by every instance; formats arrival times relative to now, such as "5 minutes ago".
   */
  private static final PrettyTime prettyTime = new PrettyTime();

  private final AttendeeLocationService attendeeService;
  private final AttendeeService profileService;
  private final DelegatesService nearbyService;
  private View nowTab;
  private View beforeTab;

  View nowIndicator;
  View beforeIndicator;

  private Building building;
  // store the list as instance variable of the class
  private AttendeeList shownList = new AttendeeList(this);
  /**
   * Package-visible and never reassigned in this class; applySelectedList filters it.
   */
  AttendeeList fetchedList = new AttendeeList(this);
  /**
   * Delegate profiles that findDelegate searches by id; AttendeesCallback replaces the whole list.
   */
  List<Attendee2> attendees;
  final Context context;
	final ThemeStyler theme;
  /**
   * Starts as Now; the tab listeners call equals on it, so it must stay non-null.
   */
  Tab selectedTab;

  private AnimationAdapter animationAdapter;
  private boolean buildingLoaded = false;

  private final LayoutInflater inflater;

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    NearMeViewHolder viewHolder = (NearMeViewHolder) holder;
    bindAttendee(viewHolder, position);
  }

  /**
   * Rows come from shownList only, so getItemCount() tracks the selected tab's subset.
   */
  @Override public int getItemCount() { return shownList.size(); }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }
  public NearMeAdapter(Context context, View nowTab, View beforeTab) {
    inflater = LayoutInflater.from(context);
    attendees = new ArrayList<Attendee2>();
    this.context = context;
    attendeeService = new AttendeeLocationService(context);
    profileService = new AttendeeService(context);
    nearbyService = new DelegatesService(context);
    theme = new ThemeStyler(context);

    this.nowTab = nowTab;
    this.beforeTab = beforeTab;
	  this.selectedTab = Tab.Now;

    String identity = AppPrefs.getIdentity(context);
    // Without an identity the tab listeners are never attached and nowIndicator and
    // beforeIndicator stay null, so tab clicks do nothing.
    if (identity == null) {
	    showSignInDialog();
	  } else {
	    attendees = nearbyService.getDelegates();
		  bindTabs();
    }
  }

	public void refreshTheme() {
		theme.loadTheme();
	}

	private void bindTabs() {
		nowIndicator = nowTab.findViewById(R.id.now_selected);
		beforeIndicator = beforeTab.findViewById(R.id.before_selected);

		beforeTab.setOnClickListener(new BeforeClickListener(this));

		nowTab.setOnClickListener(new NowClickListener(this));
	}

	private void showSignInDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("Sign in to connect with people near you.").setTitle("Sign In");
		builder.setPositiveButton("Sign In", new SignInClickListener(this));
		builder.setNegativeButton("Cancel", new CancelClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

  public NearMeViewHolder createHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.near_me_card, parent, false);
    NearMeViewHolder holder = new NearMeViewHolder(this, view, context);
    return holder;
  }

  public void setAnimationAdapter(AnimationAdapter animationAdapter) { this.animationAdapter = animationAdapter; }

  public void setBuilding(Building building) {
    this.building = building;

    int editionId = AppPrefs.getEdition(context);
    int eventId = AppPrefs.getEvent(context);
    String identity = AppPrefs.getIdentity(context);

    // The delegate fetch runs only when signed in; its callback replaces attendees, which later
    // binds read.
    if (identity != null) {
      io.aida.carrot.model.Attendee attendee = profileService.findAttendee(identity);
	    nearbyService.fetchAttendees(eventId, editionId, attendee.getId(), attendee.getBio(), new AttendeesCallback(this));
    }

    // Must be true before the loadAttendees call below, which otherwise returns at once.
    buildingLoaded = true;

    loadAttendees();
  }


  /**
   * Does nothing until setBuilding has run and stops once clearBuilding resets buildingLoaded.
   */
  final void loadAttendees() {
	  if (buildingLoaded) {
		  int editionId = AppPrefs.getEdition(context);
		  int eventId = AppPrefs.getEvent(context);
		  String identity = AppPrefs.getIdentity(context);

		  // Both an identity and a building are needed; without them only the refresh is
		  // rescheduled.
		  if (identity != null && building != null) {
			  io.aida.carrot.model.Attendee profile = profileService.findAttendee(identity);

			  attendeeService.touchAttendee(profile.getId(), profile.getBio(), eventId, editionId, building, null);
			  attendeeService.fetchAttendees(profile.getId(), profile.getBio(), eventId, editionId, building, new BuildingAttendeesCallback(this));
		  }

		  if (buildingLoaded) {
			  // new Handler() binds to the calling thread's Looper, so the first call must come on
			  // a thread that has one, such as the main thread; later runs stay on that thread.
			  Handler handler = new Handler();
			  // Waits 10000 ms between rounds, and each run posts the next, so each chain has one
			  // pending refresh.
			  handler.postDelayed(new RefreshRunnable(this), 10000L);
		  }
	  }
  }

	/**
	 * Rebuilds shownList from fetchedList, so the Now/Before split uses the times at this call.
	 */
	final void applySelectedList() {
		if (Tab.Now == selectedTab) {
			// Example: an attendee who entered 3 minutes ago goes to Now; one who entered 7
			// minutes ago, or whose state is not "entered", goes to Before.
			shownList = fetchedList.getPresent();
		} else {
			shownList = fetchedList.getAbsent();
		}

		// When an animation wrapper is set, the wrapper is notified instead of this adapter.
		if (animationAdapter != null) {
			animationAdapter.notifyDataSetChanged();
		} else {
			notifyDataSetChanged();
		}
	}

  /**
   * Setting buildingLoaded to false makes the next pending refresh do nothing, which ends the
   * polling chain.
   */
  public void clearBuilding() {
    building = null;
    // Only the rows are emptied; fetchedList keeps its contents, so switching tabs afterwards
    // refills from it.
    shownList = new AttendeeList(this);

    if (animationAdapter != null) {
      animationAdapter.notifyDataSetChanged();
    } else {
      notifyDataSetChanged();
    }

    // Set last; a refresh that is already posted still runs once, but it finds this false and
    // posts nothing more.
    buildingLoaded = false;
  }

  public void bindAttendee(NearMeViewHolder holder, int position) {
    final Attendee attendee = shownList.get(position);
    final Attendee2 delegate = findDelegate(attendee);
	  // Cleared first so that a recycled holder shows empty text and the anonymous image when no
	  // delegate matches.
	  holder.clearFields();
	  // Recorded so ImageLoadListener can tell whether this holder was rebound before the
	  // image arrived, also when the new attendee has no delegate and so no image.
	  holder.position = position;

	  if (delegate != null) {
		  holder.nameView.setText(delegate.getFullName());

		  if (delegate.getDesignation() != null) {
			  holder.designationView.setText(delegate.getDesignation());
		  }

		  if (delegate.getCompany() != null) {
			  holder.companyView.setText(delegate.getCompany());
		  }

		  holder.attendeeId = delegate.getId();
		  // The arrival time is shown only when a delegate matched.
		  holder.timeView.setText(prettyTime.format(attendee.arrivalTime));

		  if (delegate.getPhoto() != null) {
			  Uri photoUri = Uri.parse(delegate.getPhoto());

			  Picasso picasso = Picasso.with(context);
			  // The listener captures the position at request time, to compare it with
			  // holder.position when the image arrives.
			  picasso.load(photoUri).into(holder.delegateImage, new ImageLoadListener(this, position, holder));
		  }
	  }
  }

  private Attendee2 findDelegate(Attendee attendee) {
    // linear search through all delegates
    Attendee2 delegate = null;
    // The first delegate whose id equals attendeeId wins; the result is null when none matches,
    // including while attendees is still empty.
    for (Attendee2 attendee2 : attendees) {
      if (attendee2.getId() == attendee.attendeeId) {
        delegate = attendee2;
        break;
      }
    }

    return delegate;
  }
}
