package fr.renbevia.android;

public final class R {
    public static final class attr {
        public static final int bold = 0x7f010000;
        public static final int casse = 0x7f010001;
        public static final int font = 0x7f010002;
        public static final int spacing = 0x7f010003;
        public static final int minHeight = 0x7f010004;
        public static final int maxHeight = 0x7f010005;
        public static final int checkable = 0x7f010006;
        public static final int checked = 0x7f010007;
        public static final int showFrame = 0x7f010008;
        public static final int inError = 0x7f010009;
        public static final int draggable = 0x7f01000a;
        public static final int droppable = 0x7f01000b;
        public static final int module = 0x7f01000c;
        public static final int helpEnabled = 0x7f01000d;
        public static final int helpText = 0x7f01000e;
        public static final int vibrate = 0x7f01000f;
        public static final int dragColor = 0x7f010010;
        public static final int dropColor = 0x7f010011;
    }
    public static final class color {
        public static final int grey=0x7f070002;
        public static final int red=0x7f070000;
        public static final int white=0x7f070001;
    }
    public static final class dimen {
        public static final int dynamic_sound_size=0x7f0a0000;
    }
    public static final class drawable {
        public static final int clock_dial=0x7f020090;
        public static final int clock_hour=0x7f020091;
        public static final int clock_minute=0x7f020092;
        public static final int sound=0x7f020305;
        public static final int star_empty=0x7f020309;
        public static final int star_empty_big=0x7f02030a;
        public static final int star_empty_small=0x7f02030b;
        public static final int star_empty_very_big=0x7f02030c;
        public static final int star_empty_very_small=0x7f02030d;
        public static final int star_full=0x7f02030e;
        public static final int star_full_big=0x7f02030f;
        public static final int star_full_small=0x7f020310;
        public static final int star_full_very_big=0x7f020311;
        public static final int star_full_very_small=0x7f020312;
        public static final int style_dropzone_border=0x7f020316;
    }
    public static final class id {
        public static final int Camelized=0x7f080003;
        public static final int Cursive=0x7f080006;
        public static final int Imprimerie=0x7f080007;
        public static final int Majuscules=0x7f080001;
        public static final int Manuscrite=0x7f080005;
        public static final int Minuscules=0x7f080002;
        public static final int None=0x7f080000;
        public static final int PremMajuscules=0x7f080004;
        public static final int _compo_dualist_cell_left=0x7f08001d;
        public static final int _compo_dualist_cell_right=0x7f08001f;
        public static final int _compo_dualist_cell_sep=0x7f08001e;
        public static final int _compo_duallist_layout=0x7f08001b;
        public static final int _compo_duallist_row=0x7f08001c;
        public static final int _compo_dynamic_layout=0x7f080020;
        public static final int _compo_dynamic_view_clock=0x7f080023;
        public static final int _compo_dynamic_view_icon=0x7f080021;
        public static final int _compo_dynamic_view_img=0x7f080026;
        public static final int _compo_dynamic_view_img_frame=0x7f080025;
        public static final int _compo_dynamic_view_mask=0x7f080024;
        public static final int _compo_dynamic_view_txt=0x7f080022;
        public static final int _dialog_text=0x7f08004b;
        public static final int _dev_drag_layer=0x7f08001a;
        public static final int root = 0x7f080069;
    }
    public static final class integer {
        public static final int masked_text_max_font_size=0x7f090000;
    }

    public static final class layout {
            public static final int compo_duallist_view=0x7f030004;
        public static final int compo_duallist_view_row=0x7f030005;
        public static final int compo_dynamic_view=0x7f030006;
        public static final int compo_toast = 0x7f03000d;
    }
    public static final class string {
        public static final int drag_view_factor=0x7f060005;
        public static final int go_to_market=0x7f060002;
        public static final int image=0x7f060004;
        public static final int later=0x7f060003;
        public static final int no_installation_detected=0x7f060000;
        public static final int start_btn=0x7f060001;
    }
    public static final class style {
            public static final int texteVeryBig=0x7f0b0000;
    }
    public static final class styleable {
        public static final int[] TextView = { 
                                            0x7f010000, 0x7f010001, 0x7f010002
                                        };
        public static final int TextView_bold = 0;
        public static final int TextView_casse = 1;
        public static final int TextView_font = 2;
        public static final int[] DragLayer = { 
                                            0x7f01000f, 0x7f010010, 0x7f010011
                                        };
        public static final int DragLayer_dragColor = 1;
        public static final int DragLayer_dropColor = 2;
        public static final int DragLayer_vibrate = 0;
        public static final int[] RatingBar = { 
                                            0x7f010003, 0x7f010004, 0x7f010005
                                        };
        public static final int[] HelpView = { 
                                            0x7f01000d, 0x7f01000e
                                        };
        public static final int[] DynamicView = { 
                                            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 
                                            0x7f01000b, 0x7f01000c
                                        };
        public static final int DynamicView_checkable = 0;
        public static final int DynamicView_checked = 1;
        public static final int DynamicView_draggable = 4;
        public static final int DynamicView_droppable = 5;
        public static final int DynamicView_inError = 3;
        public static final int DynamicView_module = 6;
        public static final int DynamicView_showFrame = 2;
        public static final int HelpView_helpEnabled = 0;
        public static final int HelpView_helpText = 1;
        public static final int RatingBar_spacing = 0;
        public static final int RatingBar_minHeight = 1;
        public static final int RatingBar_maxHeight = 2;
    };
}
