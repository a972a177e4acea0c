package com.selteza.krishivideo;

public final class R
{
    public static final class attr
    {
    }
    public static final class dimen
    {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable
    {
        public static final int add=0x7f020000;
        public static final int add2=0x7f020001;
        public static final int add3=0x7f020002;
        public static final int addfocus=0x7f020003;
        public static final int addfocus2=0x7f020004;
        public static final int addfocus3=0x7f020005;
        public static final int addvid=0x7f020006;
        public static final int addvidfocus=0x7f020007;
        public static final int back=0x7f020008;
        public static final int bg=0x7f020009;
        public static final int btn_blue_states=0x7f02000a;
        public static final int cell_shape=0x7f02000b;
        public static final int close=0x7f02000c;
        public static final int gradient_bg=0x7f02000d;
        public static final int gradient_bg_hover=0x7f02000e;
        public static final int gray_bg=0x7f02000f;
        public static final int header=0x7f020010;
        public static final int ic_launcher=0x7f020011;
        public static final int image_bg=0x7f020012;
        public static final int img_back=0x7f020013;
        public static final int list_selector=0x7f020014;
        public static final int manage=0x7f020015;
        public static final int photo1_selector=0x7f020016;
        public static final int photo2_selector=0x7f020017;
        public static final int photo3_selector=0x7f020018;
        public static final int picture=0x7f020019;
        public static final int row=0x7f02001a;
        public static final int style=0x7f02001b;
        public static final int video=0x7f02001c;
        public static final int video_selector=0x7f02001d;
        public static final int walls1=0x7f02001e;
    }
    public static final class id
    {
        public static final int LinearLayout2=0x7f080015;
        public static final int Linear_img=0x7f080048;
        public static final int bnt_sol_close=0x7f08004a;
        public static final int btn_back_serch_list=0x7f080024;
        public static final int btn_close_farmer_reporting=0x7f080022;
        public static final int btn_farmer_back_reporting=0x7f080002;
        public static final int btn_new_farmer=0x7f080020;
        public static final int btn_record_vedio=0x7f08001e;
        public static final int btn_sol_back=0x7f08003b;
        public static final int btn_solution_list=0x7f080000;
        public static final int btn_submit_farmer_reporting=0x7f080021;
        public static final int btn_take_first=0x7f080017;
        public static final int btn_take_second=0x7f08001a;
        public static final int btn_take_third=0x7f08001c;
        public static final int btn_vc_list=0x7f080001;
        public static final int button1=0x7f08004f;
        public static final int checkBox1=0x7f080038;
        public static final int edt_farmer_Block_Name=0x7f08000b;
        public static final int edt_farmer_Crop_variety=0x7f080010;
        public static final int edt_farmer_age=0x7f080012;
        public static final int edt_farmer_mobile=0x7f080004;
        public static final int edt_farmer_name=0x7f080007;
        public static final int edt_farmer_problem=0x7f080013;
        public static final int horizontalScrollView1=0x7f080044;
        public static final int imgView_first_photo_upload=0x7f080019;
        public static final int imgView_second_photo_upload=0x7f08001b;
        public static final int imgView_three_pic_upload=0x7f08001d;
        public static final int img_list_photo=0x7f080034;
        public static final int img_sol_imgone=0x7f080045;
        public static final int img_sol_imgthree=0x7f080047;
        public static final int img_sol_imgtwo=0x7f080046;
        public static final int img_sol_imgview=0x7f080049;
        public static final int lin_Crop_variety=0x7f08000f;
        public static final int lin_age=0x7f080011;
        public static final int linearLayout1=0x7f08004e;
        public static final int linearLayout2=0x7f080031;
        public static final int listView1_list=0x7f080030;
        public static final int list_new=0x7f080039;
        public static final int menu_settings=0x7f080051;
        public static final int relativeLayout1=0x7f080016;
        public static final int scrollView1=0x7f08003c;
        public static final int spin_State=0x7f080008;
        public static final int spin_category=0x7f08000c;
        public static final int spin_crop_name=0x7f08000e;
        public static final int spin_dist=0x7f080009;
        public static final int spinnerTarget=0x7f08004d;
        public static final int tableLayout1=0x7f080025;
        public static final int tableRow1=0x7f080026;
        public static final int text1=0x7f080043;
        public static final int text1_star=0x7f080005;
        public static final int textView1=0x7f08000a;
        public static final int textView2=0x7f080014;
        public static final int textView3=0x7f080006;
        public static final int text_name_collan=0x7f080018;
        public static final int thumbnail=0x7f080033;
        public static final int txt_crop=0x7f08000d;
        public static final int txt_date_bank=0x7f08003a;
        public static final int txt_list_Probl_solution=0x7f08002e;
        public static final int txt_list_Problem_file=0x7f08002f;
        public static final int txt_list_crime=0x7f080036;
        public static final int txt_list_date=0x7f080028;
        public static final int txt_list_farmer_anme=0x7f080029;
        public static final int txt_list_name=0x7f080035;
        public static final int txt_list_problem=0x7f08002b;
        public static final int txt_list_sno=0x7f08002a;
        public static final int txt_list_solutio_anser=0x7f080032;
        public static final int txt_list_solution_file=0x7f08002d;
        public static final int txt_list_solution_no=0x7f080027;
        public static final int txt_list_solution_one=0x7f08002c;
        public static final int txt_list_status=0x7f080037;
        public static final int txt_name=0x7f080003;
        public static final int txt_sol_Crop_variety=0x7f080040;
        public static final int txt_sol_cname=0x7f08003f;
        public static final int txt_sol_crop_age=0x7f080041;
        public static final int txt_sol_fid=0x7f08003d;
        public static final int txt_sol_fname=0x7f08003e;
        public static final int txt_sol_prob=0x7f080042;
        public static final int txt_sol_sol_ans=0x7f08004b;
        public static final int txt_sol_soltxt=0x7f08004c;
        public static final int txt_title_serch_list=0x7f080023;
        public static final int txt_video=0x7f08001f;
        public static final int videoView1=0x7f080050;
    }
    public static final class layout
    {
        public static final int activity_main=0x7f030000;
        public static final int farmer_entry=0x7f030001;
        public static final int farmer_report=0x7f030002;
        public static final int list_row=0x7f030003;
        public static final int list_view=0x7f030004;
        public static final int loadingscreen=0x7f030005;
        public static final int search_view=0x7f030006;
        public static final int solution_view=0x7f030007;
        public static final int spinner_text=0x7f030008;
        public static final int video_play=0x7f030009;
    }
    public static final class menu
    {
        public static final int activity_main=0x7f070000;
    }
    public static final class string
    {
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
        public static final int menu_settings=0x7f050002;
    }
    public static final class style
    {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int ButtonText=0x7f060002;
    }
}
