package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier

/**
 * The app's root surface for MainContent: the whole window in the dark Material colour scheme's
 * background. The screens it will hold come in later.
 */
object MainSurface {
    @JvmStatic
    @Composable
    fun Root(viewModel: MainViewModel) {
        MaterialTheme(colorScheme = darkColorScheme()) {
            Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {}
        }
        // Runs once the composition has been applied, before the first frame is drawn.
        SideEffect { viewModel.loading.value = false }
    }
}
