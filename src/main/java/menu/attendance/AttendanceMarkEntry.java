package menu.attendance;

import android.support.v7.app.AppCompatActivity;

public class AttendanceMarkEntry extends AppCompatActivity {
}
