package com.solvoro.trainer.ui.main.settings.privacy
