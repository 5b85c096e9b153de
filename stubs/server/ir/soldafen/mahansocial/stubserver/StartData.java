/*
 * Stand-in for the organisation's server (test scope only): its start data, the reference data an administrator
 * would have entered, as plain JSON. Each array becomes a table of the Store, each object a setting. Rows use the
 * field names of the app's models; one set for every part (the same users everywhere).
 *
 * The user to log in with: user name "admin", password "admin123"; colleagues sara/sara123, reza/reza123,
 * nazanin/nazanin123 (a meeting's head, secretary and clerk, friends, mail).
 */
package ir.soldafen.mahansocial.stubserver;

final class StartData {

    private StartData() {
    }

    static final String JSON = """
            {
              "users": [
                {"user_id": "1", "user_name": "admin", "password": "admin123", "email": "admin@example.org",
                 "first_name": "مدیر", "last_name": "سامانه", "full_name": "مدیر سامانه", "force_change_password": 0,
                 "post_id": "1", "post_name": "مدیر عامل"},
                {"user_id": "2", "user_name": "sara", "password": "sara123", "email": "sara@example.org",
                 "first_name": "سارا", "last_name": "احمدی", "full_name": "سارا احمدی", "force_change_password": 0,
                 "post_id": "2", "post_name": "دبیر کمیته"},
                {"user_id": "3", "user_name": "reza", "password": "reza123", "email": "reza@example.org",
                 "first_name": "رضا", "last_name": "کریمی", "full_name": "رضا کریمی", "force_change_password": 0,
                 "post_id": "3", "post_name": "کارشناس اداری"},
                {"user_id": "4", "user_name": "nazanin", "password": "nazanin123", "email": "nazanin@example.org",
                 "first_name": "نازنین", "last_name": "رحیمی", "full_name": "نازنین رحیمی", "force_change_password": 0,
                 "post_id": "4", "post_name": "کارشناس فنی"}
              ],
              "oauth_clients": [
                {"client_id": "android"}
              ],
              "app_version": {"version": "1.0.0", "android": "/file/apk/mahansocial.apk"},
              "meeting_rooms": [
                {"room_id": "1", "room_name": "اتاق جلسات ۱"},
                {"room_id": "2", "room_name": "سالن کنفرانس"}
              ],
              "meeting_categories": [
                {"label_id": "1", "label_title": "جلسه داخلی", "label_color": "#1E88E5", "is_active": "1"},
                {"label_id": "2", "label_title": "جلسه با مشتری", "label_color": "#8E24AA", "is_active": "1"}
              ],
              "meeting_objectives": [
                {"label_id": "1", "label_title": "تصمیم گیری", "label_type": "objective", "label_color": "#1E88E5", "module_id": "meeting", "is_active": "1"},
                {"label_id": "2", "label_title": "اطلاع رسانی", "label_type": "objective", "label_color": "#43A047", "module_id": "meeting", "is_active": "1"}
              ],
              "meeting_departments": [
                {"label_id": "1", "label_title": "واحد فناوری اطلاعات", "label_type": "department", "label_color": "#5E35B1", "module_id": "meeting", "is_active": "1"},
                {"label_id": "2", "label_title": "واحد مالی", "label_type": "department", "label_color": "#F4511E", "module_id": "meeting", "is_active": "1"}
              ],
              "meeting_labels": [
                {"label_id": "1", "label_title": "عادی", "label_type": "label", "label_color": "#9E9E9E", "module_id": "meeting", "is_active": "1"},
                {"label_id": "2", "label_title": "فوری", "label_type": "label", "label_color": "#E53935", "module_id": "meeting", "is_active": "1"}
              ],
              "directive_labels": [
                {"label_id": "1", "label_title": "اقدام", "label_type": "directive", "label_color": "#1E88E5", "module_id": "meeting", "is_active": "1"},
                {"label_id": "2", "label_title": "اطلاع", "label_type": "directive", "label_color": "#43A047", "module_id": "meeting", "is_active": "1"}
              ],
              "assign_labels": [
                {"label_id": "1", "label_title": "مسئول اجرا", "label_type": "assign", "label_color": "#1E88E5", "module_id": "meeting", "is_active": "1"},
                {"label_id": "2", "label_title": "همکار", "label_type": "assign", "label_color": "#FB8C00", "module_id": "meeting", "is_active": "1"}
              ],
              "assign_acting_labels": [
                {"label_id": "1", "label_title": "انجام شده", "type_id": "done", "label_color": "#43A047", "module_id": "meeting", "is_active": "1"},
                {"label_id": "2", "label_title": "انجام نشده", "type_id": "undone", "label_color": "#E53935", "module_id": "meeting", "is_active": "1"}
              ],
              "assign_acting_permissions": {"documentNumber": true, "documentDate": true, "documentFile": true, "documentDoneDate": true},
              "meeting_required_fields": {"fields": ["meeting_title", "meeting_number", "meeting_start_date", "meeting_end_date"]},
              "task_statuses": [
                {"status_id": "1", "status_title": "انجام نشده", "status_color": "#9E9E9E"},
                {"status_id": "2", "status_title": "در حال انجام", "status_color": "#1E88E5"},
                {"status_id": "3", "status_title": "انجام شده", "status_color": "#43A047"}
              ],
              "task_priorities": [
                {"priority_id": "1", "priority_value": "1", "priority_title": "کم", "color": "#43A047"},
                {"priority_id": "2", "priority_value": "2", "priority_title": "متوسط", "color": "#FB8C00"},
                {"priority_id": "3", "priority_value": "3", "priority_title": "زیاد", "color": "#E53935"}
              ],
              "task_categories": [
                {"category_id": "1", "category_name": "عمومی"},
                {"category_id": "2", "category_name": "فنی"}
              ],
              "task_roles": [
                {"role_id": "1", "role_title": "مدیر پروژه"},
                {"role_id": "2", "role_title": "ناظر"},
                {"role_id": "3", "role_title": "عضو"}
              ],
              "task_skills": [
                {"cost_per_skill_id": "1", "skill_name": "برنامه نویسی", "cost": "100000"},
                {"cost_per_skill_id": "2", "skill_name": "طراحی", "cost": "80000"}
              ],
              "task_labels": [
                {"label_id": "1", "label_title": "فوری", "label_color": "#E53935"},
                {"label_id": "2", "label_title": "پیگیری", "label_color": "#1E88E5"}
              ],
              "company_labels": [
                {"label_id": "11", "label_title": "داخلی", "label_color": "#43A047"},
                {"label_id": "12", "label_title": "مشتری", "label_color": "#8E24AA"}
              ],
              "project_templates": [
                {"template_id": "1", "template_name": "پروژه نرم افزاری"}
              ],
              "pages": [
                {"page_id": "1", "title": "واحد فناوری اطلاعات", "type_id": "1", "type_name": "سازمانی",
                 "category_id": "1", "category_name": "واحدها", "user_id": "1"}
              ],
              "page_members": [
                {"page_id": "1", "user_id": "1", "is_admin": "1"}
              ],
              "page_types": [
                {"type_id": "1", "name": "سازمانی", "categories": [
                  {"category_id": "1", "name": "واحدها"}, {"category_id": "2", "name": "پروژه ها"}]},
                {"type_id": "2", "name": "عمومی", "categories": [
                  {"category_id": "3", "name": "ورزشی"}, {"category_id": "4", "name": "فرهنگی"}]}
              ],
              "page_requests": [
                {"signup_id": "1", "page_id": "1", "user_id": "3"}
              ],
              "skills": [
                {"expert_id": "1", "expert_title": "برنامه نویسی جاوا"},
                {"expert_id": "2", "expert_title": "مدیریت پروژه"},
                {"expert_id": "3", "expert_title": "پایگاه داده"}
              ],
              "profile_settings": [
                {"setting_key": "birthday", "setting_title": "تاریخ تولد", "setting_value": "2"},
                {"setting_key": "profile_info", "setting_title": "اطلاعات پروفایل", "setting_value": "1"}
              ],
              "activity_settings": [
                {"setting_key": "feed_view", "setting_title": "چه کسانی پست های من را ببینند", "setting_value": "1"},
                {"setting_key": "friends_view", "setting_title": "چه کسانی همکاران من را ببینند", "setting_value": "2"}
              ],
              "notification_settings": [
                {"setting_key": "friend_request", "setting_title": "درخواست همکاری", "setting_value": "1"},
                {"setting_key": "comment", "setting_title": "نظر روی پست های من", "setting_value": "1"}
              ],
              "service_categories": [
                {"cat_id": "2", "cat_title": "پذیرایی", "hasService": "1"},
                {"cat_id": "3", "cat_title": "نظافت", "hasService": "1"}
              ],
              "services": [
                {"id": "1", "cat_id": "2", "title": "چای", "status": "1", "count": 0},
                {"id": "2", "cat_id": "2", "title": "قهوه", "status": "1", "count": 0},
                {"id": "3", "cat_id": "3", "title": "نظافت اتاق", "status": "1", "count": 0}
              ],
              "zones": {"zones": [
                {"zoneId": "1", "zoneNumber": "1", "zoneDescription": "طبقه اول", "resourcesId": "1", "resourcesUserId": "1",
                 "resourcesStatus": "1", "resourcesCategoryId": "2", "resourcesFullname": "مدیر سامانه"}
              ]},
              "service_resources": [
                {"resourcesID": "1", "user_id": "1", "admin_user_id": "1", "fullName": "مدیر سامانه", "status": "1", "category_id": "2"}
              ],
              "phonebook_contacts": [
                {"PersonelName": "علی", "PersonelFamily": "رضایی", "OrgPositionTitle": "کارشناس فناوری", "OrgnizationalTel": "1201",
                 "Telephone": "02100001201", "HempMail": "ali@example.org", "Moavenat": "معاونت توسعه", "Modiriat": "مدیریت فناوری", "list_id": "1", "ImageUrl": ""},
                {"PersonelName": "رضا", "PersonelFamily": "کریمی", "OrgPositionTitle": "برنامه نویس", "OrgnizationalTel": "1202",
                 "Telephone": "02100001202", "HempMail": "reza@example.org", "Moavenat": "معاونت توسعه", "Modiriat": "مدیریت فناوری", "list_id": "1", "ImageUrl": ""},
                {"PersonelName": "مریم", "PersonelFamily": "احمدی", "OrgPositionTitle": "مدیر مالی", "OrgnizationalTel": "1301",
                 "Telephone": "02100001301", "HempMail": "maryam@example.org", "Moavenat": "معاونت پشتیبانی", "Modiriat": "مدیریت مالی", "list_id": "2", "ImageUrl": ""}
              ],
              "phonebook_lists": [
                {"list_id": "1", "name": "مدیریت فناوری", "Title": "مدیریت فناوری", "Code": 11, "ParentCode": 1, "PhoneNumber": "1200"},
                {"list_id": "2", "name": "مدیریت مالی", "Title": "مدیریت مالی", "Code": 21, "ParentCode": 2, "PhoneNumber": "1300"}
              ],
              "phonebook_assistances": [
                {"Title": "معاونت توسعه", "Code": 1, "PhoneNumber": "1100"},
                {"Title": "معاونت پشتیبانی", "Code": 2, "PhoneNumber": "1101"}
              ],
              "meal_plan": [
                {"day": "شنبه", "date": "1405/09/27", "is_today": 1, "meal1": "چلو کباب", "cal1": "850", "meal2": "سالاد", "cal2": "120"},
                {"day": "یکشنبه", "date": "1405/09/28", "is_today": 0, "meal1": "قورمه سبزی", "cal1": "780"}
              ],
              "sharepoint_news": [
                {"Title": "افتتاح سامانه جدید", "Summary": "سامانه خدمات راه‌اندازی شد.", "Description": "<p>سامانه خدمات راه‌اندازی شد.</p>",
                 "Created": "1405/09/20", "downloadLink": []}
              ],
              "sharepoint_items": [
                {"library": "getLaws", "parent": "", "uniqueId": "f1", "name": "قوانین اداری", "title": "قوانین اداری", "timeCreated": "1405/01/10", "itemCount": 1, "itemType": 0},
                {"library": "getLaws", "parent": "f1", "uniqueId": "d1", "name": "law1.txt", "title": "قانون کار", "timeCreated": "1405/01/11", "itemType": 1, "content": "متن قانون کار"}
              ],
              "cms_pages": [
                {"page_id": "1"}
              ],
              "workflow_items": [
                {"username": "ADMIN", "title": "تایید مرخصی"},
                {"username": "ADMIN", "title": "تایید خرید"}
              ],
              "regulations": [
                {"id": 1, "parentId": "", "name": "آیین نامه های اداری", "description": ""},
                {"id": 2, "parentId": "1", "name": "آیین نامه مرخصی", "description": "هر کارمند سالانه سی روز مرخصی دارد."}
              ],
              "gamma_accounts": [
                {"user_id": "1", "userName": "admin", "password": "gamma123", "Id": "501", "Name": "مدیر سامانه", "Code": "1001"}
              ],
              "gamma_product_groups": [
                {"Id": "1", "Value": "سخت افزار", "Code": "HW"},
                {"Id": "2", "Value": "نرم افزار", "Code": "SW"}
              ],
              "gamma_products": [
                {"Id": "11", "GroupId": "1", "Value": "چاپگر", "Code": "PR"},
                {"Id": "21", "GroupId": "2", "Value": "اتوماسیون اداری", "Code": "OA"}
              ],
              "gamma_defects": [
                {"Id": "111", "ProductId": "11", "Value": "چاپ نمی کند", "Code": "D1"},
                {"Id": "211", "ProductId": "21", "Value": "ورود ممکن نیست", "Code": "D2"}
              ],
              "blog_categories": [
                {"category_id": "1", "name": "فناوری", "category_name": "فناوری"},
                {"category_id": "2", "name": "مدیریت", "category_name": "مدیریت"}
              ],
              "lessonlearned_categories": [
                {"category_id": "1", "name": "پروژه", "category_name": "پروژه"},
                {"category_id": "2", "name": "فرایند", "category_name": "فرایند"}
              ],
              "event_categories": [
                {"category_id": "1", "category_name": "همایش"},
                {"category_id": "2", "category_name": "جشن"}
              ],
              "kb_tree": [
                {"label_id": "1", "label_parent_id": "0", "text": "فنی", "phrase": "fanni"},
                {"label_id": "2", "label_parent_id": "1", "text": "شبکه", "phrase": "shabake"},
                {"label_id": "3", "label_parent_id": "0", "text": "اداری", "phrase": "edari"}
              ],
              "thanks_types": [
                {"type_id": "1", "type_name": "همکاری خوب", "type_image": ""},
                {"type_id": "2", "type_name": "پیگیری دقیق", "type_image": ""}
              ],
              "report_reasons": [
                {"report_id": "1", "message": "محتوای نامناسب"},
                {"report_id": "2", "message": "تبلیغات"}
              ],
              "labels": [
                {"label_id": "1", "label_title": "مالی"},
                {"label_id": "2", "label_title": "اداری"}
              ],
              "kb_access": {"video": true, "voice": true, "lessonlearned": true},
              "pishnahad_announcements": [
                {"announcement_id": "1", "subject": "کاهش مصرف انرژی"}
              ],
              "pishnahad_committees": [
                {"committee_id": "1", "committee_name": "کمیته فنی"},
                {"committee_id": "2", "committee_name": "کمیته اداری"}
              ],
              "pishnahad_vote_types": [
                {"vote_type_id": "1", "vote_name": "نوآوری", "vote_type": "input", "vote_weight": "1", "vote_order": "1", "vote_data": {"range": "10"}},
                {"vote_type_id": "2", "vote_name": "قابلیت اجرا", "vote_type": "input", "vote_weight": "1", "vote_order": "2", "vote_data": {"range": "10"}}
              ]
            }
            """;
}
