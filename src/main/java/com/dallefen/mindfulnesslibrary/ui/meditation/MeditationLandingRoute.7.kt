package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.RecommendList
import com.ralravio.cvresource.compose.cvStringResource

// Daily recommendations section of the meditation landing page, followed by the meditation exercise button.
@Composable
fun ShowDailyRecommendations(recommend: RecommendList,
                             groupCode: String,
                             journeyViewCode: String,
                             showEmotionDialog: () -> Unit) {
   Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
   ) {
      Box(modifier = Modifier
         .fillMaxWidth()
         .background(
            CommonTheme.color.backgroundColorBgPrimary,
            RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
         )
         .padding(CommonTheme.spacing.spacingSpacingXl)) {
         Column {
            Text(
               text = cvStringResource(R.string.mental_landingpage_title_YourDailyRecommendations),
               color = CommonTheme.color.textColorTextPrimary,
               style = CommonTheme.typography.textSmRegular
            )
            // Items render in list order, and every item receives the same groupCode and
            // journeyViewCode.
            recommend.data.forEach {
               // The spacer comes before each item, so the title gets a 12dp gap above the first
               // item and nothing trails the last. With empty data only the title shows.
               VerticalSpacer(height = 12.dp)
               showDailyRecommendationsItem(it, groupCode, journeyViewCode)
            }
         }
      }

      // The 1dp gap lets the background show through as a thin divider between the two rounded
      // cards.
      VerticalSpacer(height = 1.dp)

      Box(modifier = Modifier
         .fillMaxWidth()
         .background(
            CommonTheme.color.backgroundColorBgPrimary,
            RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
         )
         .padding(CommonTheme.spacing.spacingSpacingXl)
      ){
         Box(
            modifier = Modifier
               .fillMaxWidth()
               .height(36.dp)
               .background(
                  CommonTheme.color.backgroundColorBgBrandSolid,
                  RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
               )
         ) {
            // The 36dp button height minus 8dp of vertical padding on each side leaves 20dp for
            // the label.
            Row(
               modifier = Modifier
                  .padding(vertical = 8.dp)
                  .fillMaxWidth()
                  .onClick(onClick = remember(showEmotionDialog) { {
                     showEmotionDialog()
                  } }),
               horizontalArrangement = Arrangement.Center,
               verticalAlignment = Alignment.Top
            ) {
               Text(
                  text = cvStringResource(R.string.mental_landingpage_button_MeditationExercise),
                  color = CommonTheme.color.textColorTextPrimaryOnBrand,
                  style = CommonTheme.typography.textSmSemiBold
               )
            }
         }
      }
   }
}
