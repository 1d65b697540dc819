package kr.selroren.plepod;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int slide_in_right = 2130772012;
    public static int slide_out_right = 2130772013;
  }

  public static final class color {
    private color() {}

    public static int black = 2131034145;
    public static int cobalt_red = 2131034160;
    public static int coral_red = 2131034172;
    public static int ic_launcher_background = 2131034221;
    public static int signature_red = 2131034862;
    public static int white = 2131034871;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_ambient_chip_active = 2131165305;
    public static int bg_ambient_chip_inactive = 2131165306;
    public static int bg_ambient_chip_mixer = 2131165307;
    public static int bg_ambient_quick_bar = 2131165308;
    public static int bg_badge_gift_count = 2131165309;
    public static int bg_bottom_control_bar = 2131165310;
    public static int bg_bottom_sheet_rounded = 2131165311;
    public static int bg_btn_add_pot = 2131165312;
    public static int bg_btn_scrap = 2131165313;
    public static int bg_circle_avatar = 2131165314;
    public static int bg_circle_red = 2131165315;
    public static int bg_circle_red_dot = 2131165316;
    public static int bg_drag_handle = 2131165317;
    public static int bg_letter_bubble = 2131165318;
    public static int bg_notif_icon_bubble = 2131165319;
    public static int bg_pill_subtle = 2131165320;
    public static int bg_search_input = 2131165321;
    public static int bg_tab_container = 2131165322;
    public static int bg_tab_selected = 2131165323;
    public static int bg_timer_coral_badge = 2131165324;
    public static int ic_app_icon = 2131165359;
    public static int ic_arrow_back = 2131165360;
    public static int ic_chevron_left = 2131165368;
    public static int ic_chevron_right = 2131165369;
    public static int ic_close = 2131165372;
    public static int ic_drag_handle = 2131165373;
    public static int ic_expand_more = 2131165374;
    public static int ic_help = 2131165375;
    public static int ic_hourglass = 2131165376;
    public static int ic_launcher_background = 2131165378;
    public static int ic_launcher_foreground = 2131165379;
    public static int ic_media_next = 2131165383;
    public static int ic_media_previous = 2131165384;
    public static int ic_media_stop = 2131165385;
    public static int ic_menu_hamburger = 2131165386;
    public static int ic_notifications = 2131165391;
    public static int ic_play_arrow = 2131165392;
    public static int ic_radio_button_checked = 2131165393;
    public static int ic_radio_button_unchecked = 2131165394;
    public static int ic_stat_plepod = 2131165396;
    public static int img_letter_paper = 2131165397;
    public static int img_tape = 2131165398;
    public static int tape = 2131165472;
  }

  public static final class id {
    private id() {}

    public static int ambientQuickBar = 2131230798;
    public static int appBar = 2131230803;
    public static int bottomGiftControlBar = 2131230818;
    public static int bottomPlaybackControlBar = 2131230819;
    public static int btnAddUrl = 2131230824;
    public static int btnAppInfo = 2131230825;
    public static int btnBackToSenderList = 2131230826;
    public static int btnBusinessInquiry = 2131230827;
    public static int btnCancelDelete = 2131230828;
    public static int btnCancelGiftMode = 2131230829;
    public static int btnCancelScrap = 2131230830;
    public static int btnClose = 2131230831;
    public static int btnCloseEditor = 2131230832;
    public static int btnCloseMixer = 2131230833;
    public static int btnCloseNotifCenter = 2131230834;
    public static int btnCloseUnpack = 2131230835;
    public static int btnCollapseExpand = 2131230836;
    public static int btnConfirmDelete = 2131230837;
    public static int btnConfirmScrap = 2131230838;
    public static int btnCreateGiftPackage = 2131230839;
    public static int btnCreateNewPot = 2131230840;
    public static int btnDelete = 2131230841;
    public static int btnDragHandle = 2131230842;
    public static int btnExportBackup = 2131230843;
    public static int btnGiftShare = 2131230844;
    public static int btnHelp = 2131230845;
    public static int btnImportBackup = 2131230846;
    public static int btnImportGift = 2131230847;
    public static int btnMarkAllAsRead = 2131230848;
    public static int btnMenu = 2131230849;
    public static int btnMuteAllAmbient = 2131230850;
    public static int btnNotice = 2131230851;
    public static int btnOpenAmbientMixer = 2131230852;
    public static int btnOpenExternal = 2131230853;
    public static int btnPlayAllFromSender = 2131230854;
    public static int btnPlayPackage = 2131230855;
    public static int btnPlaybackNext = 2131230856;
    public static int btnPlaybackPrev = 2131230857;
    public static int btnPlaybackStop = 2131230858;
    public static int btnPlaybackToggle = 2131230859;
    public static int btnPrivacyPolicy = 2131230860;
    public static int btnPromoCode = 2131230861;
    public static int btnQuickCafe = 2131230862;
    public static int btnQuickFire = 2131230863;
    public static int btnQuickRain = 2131230864;
    public static int btnRateApp = 2131230865;
    public static int btnReadLetter = 2131230866;
    public static int btnScrapToMyPot = 2131230867;
    public static int btnShareGift = 2131230868;
    public static int btnSponsorInquiry = 2131230869;
    public static int btnSupportBug = 2131230870;
    public static int btnTerms = 2131230871;
    public static int btnThemeDark = 2131230872;
    public static int btnThemeLight = 2131230873;
    public static int btnThemeSystem = 2131230874;
    public static int btnTimer15 = 2131230875;
    public static int btnTimer30 = 2131230876;
    public static int btnTimer60 = 2131230877;
    public static int btnTimerOff = 2131230878;
    public static int btnToggleFeedMode = 2131230879;
    public static int cardContainer = 2131230884;
    public static int cardGiftPackage = 2131230885;
    public static int cardSenderDrawer = 2131230886;
    public static int cardTargetPot = 2131230887;
    public static int cardTrackThumb = 2131230888;
    public static int categoryBarScrollView = 2131230890;
    public static int categoryChipsContainer = 2131230891;
    public static int cbSelect = 2131230892;
    public static int chipAll = 2131230903;
    public static int chipCafe = 2131230904;
    public static int chipDrive = 2131230905;
    public static int chipGift = 2131230906;
    public static int chipMood = 2131230907;
    public static int chipSleep = 2131230908;
    public static int chipWork = 2131230909;
    public static int chipWorkout = 2131230910;
    public static int deleteConfirmLayout = 2131230941;
    public static int emptyStateView = 2131230975;
    public static int etLetterMessage = 2131230980;
    public static int etSearchSender = 2131230981;
    public static int etSenderName = 2131230982;
    public static int giftPotContainer = 2131231005;
    public static int headerBar = 2131231013;
    public static int ibPlaySingleTrack = 2131231021;
    public static int ivChevron = 2131231037;
    public static int ivHeaderLogo = 2131231038;
    public static int ivMenuBadge = 2131231039;
    public static int ivNoticeBadge = 2131231040;
    public static int ivPlayIcon = 2131231041;
    public static int ivScrapTrackThumb = 2131231042;
    public static int ivSelectRadio = 2131231043;
    public static int ivTapeImage = 2131231044;
    public static int ivTapeMini = 2131231045;
    public static int ivThumbnail = 2131231046;
    public static int ivToggleArrow = 2131231047;
    public static int ivTopBarBell = 2131231048;
    public static int ivTrackThumb = 2131231049;
    public static int ivUnpackTapeImage = 2131231050;
    public static int layoutAmbientQuickBar = 2131231055;
    public static int layoutAvatar = 2131231056;
    public static int layoutDepth1SenderList = 2131231057;
    public static int layoutDepth2SenderDetail = 2131231058;
    public static int layoutEmptyGiftList = 2131231059;
    public static int layoutEmptyNotifications = 2131231060;
    public static int layoutGiftPotContainer = 2131231061;
    public static int layoutLetterSnippet = 2131231062;
    public static int layoutMainTopTabs = 2131231063;
    public static int layoutMyPotArchive = 2131231064;
    public static int layoutNotifIcon = 2131231065;
    public static int layoutToggleTracks = 2131231066;
    public static int layoutTopBarNotification = 2131231067;
    public static int layoutTrackActions = 2131231068;
    public static int main = 2131231079;
    public static int mainTopTabs = 2131231080;
    public static int nowPlayingBar = 2131231158;
    public static int playbackButtonsContainer = 2131231191;
    public static int playerCard = 2131231192;
    public static int playerPlaceholder = 2131231193;
    public static int presetMidnightFire = 2131231196;
    public static int presetPureRain = 2131231197;
    public static int presetRainyCafe = 2131231198;
    public static int recommendCardContainer = 2131231204;
    public static int rvGiftPackages = 2131231214;
    public static int rvNotifications = 2131231215;
    public static int rvPlaylists = 2131231216;
    public static int rvSenderDrawers = 2131231217;
    public static int rvTargetPots = 2131231218;
    public static int rvTracksInPackage = 2131231219;
    public static int sbCafeVolume = 2131231223;
    public static int sbFireVolume = 2131231224;
    public static int sbRainVolume = 2131231225;
    public static int sectionHeaderLayout = 2131231243;
    public static int sortContainer = 2131231261;
    public static int switchDoNotDisturb = 2131231286;
    public static int switchNotification = 2131231287;
    public static int switchScreenSaver = 2131231288;
    public static int tabGiftPot = 2131231289;
    public static int tabMyPot = 2131231291;
    public static int thumbnailCard = 2131231323;
    public static int topActionRow = 2131231330;
    public static int topBarNotification = 2131231331;
    public static int tvAppVersionText = 2131231342;
    public static int tvAvatarInitial = 2131231343;
    public static int tvCafeVolumePercent = 2131231344;
    public static int tvCategoryBadge = 2131231345;
    public static int tvChannel = 2131231346;
    public static int tvCurrentSenderTitle = 2131231347;
    public static int tvDurationBadge = 2131231348;
    public static int tvFireVolumePercent = 2131231349;
    public static int tvGiftCountBadge = 2131231350;
    public static int tvGiftDate = 2131231351;
    public static int tvGiftSelectedCount = 2131231352;
    public static int tvLetterSnippet = 2131231353;
    public static int tvNotifIconEmoji = 2131231354;
    public static int tvNotifMessage = 2131231355;
    public static int tvNotifTime = 2131231356;
    public static int tvNotifTitle = 2131231357;
    public static int tvNowPlayingTitle = 2131231358;
    public static int tvPackageTitle = 2131231359;
    public static int tvPlayingBadge = 2131231360;
    public static int tvPotName = 2131231361;
    public static int tvPotTrackCount = 2131231362;
    public static int tvRainVolumePercent = 2131231363;
    public static int tvRecentLetterSnippet = 2131231364;
    public static int tvRecommendTitle = 2131231365;
    public static int tvScrapTrackArtist = 2131231366;
    public static int tvScrapTrackTitle = 2131231367;
    public static int tvSectionHeader = 2131231368;
    public static int tvSelectedSummaryTitle = 2131231369;
    public static int tvSelectedVideosPreview = 2131231370;
    public static int tvSenderName = 2131231371;
    public static int tvSongCountSummary = 2131231372;
    public static int tvSortCreated = 2131231373;
    public static int tvSortDivider = 2131231374;
    public static int tvSortLatest = 2131231375;
    public static int tvSponsoredBadge = 2131231376;
    public static int tvSummaryInfo = 2131231377;
    public static int tvTabGiftBadge = 2131231378;
    public static int tvTabGiftPotLabel = 2131231379;
    public static int tvTimerCountdown = 2131231380;
    public static int tvTitle = 2131231381;
    public static int tvToggleTracksLabel = 2131231382;
    public static int tvTrackArtistAndDuration = 2131231383;
    public static int tvTrackTitle = 2131231384;
    public static int tvUnpackListTitle = 2131231385;
    public static int tvUnpackMessage = 2131231386;
    public static int tvUnpackSender = 2131231387;
    public static int tvUnpackVideoList = 2131231388;
    public static int tvVersionBadge = 2131231389;
    public static int viewTopBarRedDot = 2131231396;
    public static int viewUnreadDot = 2131231397;
    public static int webViewPlayer = 2131231407;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 2131427356;
    public static int dialog_ambient_sound_mixer = 2131427373;
    public static int dialog_gift_editor = 2131427374;
    public static int dialog_gift_unpack = 2131427375;
    public static int dialog_menu_bottom_sheet = 2131427376;
    public static int dialog_notification_center = 2131427377;
    public static int dialog_scrap_to_my_pot = 2131427378;
    public static int item_gift_package = 2131427381;
    public static int item_gift_track = 2131427382;
    public static int item_notification = 2131427383;
    public static int item_playlist = 2131427384;
    public static int item_scrap_target_pot = 2131427385;
    public static int item_sender_drawer = 2131427386;
    public static int partial_ambient_sound_mixer = 2131427444;
    public static int partial_gift_pot_container = 2131427445;
    public static int partial_main_top_tabs = 2131427446;
    public static int partial_top_bar_notification = 2131427447;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131558400;
    public static int ic_launcher_foreground = 2131558401;
    public static int ic_launcher_round = 2131558402;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131755036;
    public static int btn_cancel = 2131755044;
    public static int btn_confirm = 2131755045;
    public static int btn_next = 2131755046;
    public static int btn_open_external = 2131755047;
    public static int btn_pause = 2131755048;
    public static int btn_play = 2131755049;
    public static int btn_prev = 2131755050;
    public static int btn_stop = 2131755051;
    public static int chip_all = 2131755062;
    public static int chip_cafe = 2131755063;
    public static int chip_drive = 2131755064;
    public static int chip_mood = 2131755065;
    public static int chip_sleep = 2131755066;
    public static int chip_work = 2131755067;
    public static int chip_workout = 2131755068;
    public static int delete_confirm_prompt = 2131755088;
    public static int desc_add_url = 2131755089;
    public static int desc_cancel_delete = 2131755090;
    public static int desc_confirm_delete = 2131755091;
    public static int desc_next = 2131755092;
    public static int desc_pause = 2131755093;
    public static int desc_play = 2131755094;
    public static int desc_prev = 2131755095;
    public static int desc_stop = 2131755096;
    public static int empty_guide = 2131755097;
    public static int empty_icon_description = 2131755098;
    public static int empty_placeholder_text = 2131755099;
    public static int empty_title = 2131755100;
    public static int firebase_database_url = 2131755107;
    public static int gcm_defaultSenderId = 2131755108;
    public static int google_api_key = 2131755109;
    public static int google_app_id = 2131755110;
    public static int google_crash_reporting_api_key = 2131755111;
    public static int google_storage_bucket = 2131755112;
    public static int header_logo_description = 2131755113;
    public static int help_description = 2131755114;
    public static int menu_title = 2131755156;
    public static int placeholder_description = 2131755224;
    public static int project_id = 2131755225;
    public static int recommend_ad_title = 2131755226;
    public static int recommend_section_title = 2131755227;
    public static int sort_created = 2131755234;
    public static int sort_divider = 2131755235;
    public static int sort_popular = 2131755236;
    public static int sponsored_badge = 2131755237;
  }

  public static final class style {
    private style() {}

    public static int Base_Theme_MyPle = 2131820664;
    public static int FullScreenDialogAnimation = 2131820835;
    public static int FullScreenDialogStyle = 2131820836;
    public static int Theme_MyPle = 2131821172;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2131951616;
    public static int data_extraction_rules = 2131951617;
    public static int file_paths = 2131951618;
  }
}
