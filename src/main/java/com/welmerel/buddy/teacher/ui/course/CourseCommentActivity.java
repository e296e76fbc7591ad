/*
 * Shows the course comment layout and adds no behaviour beyond inflating it.
 */
package com.welmerel.buddy.teacher.ui.course;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pwe.android.teach.R;

public class CourseCommentActivity extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_course_comment);
  }
}
