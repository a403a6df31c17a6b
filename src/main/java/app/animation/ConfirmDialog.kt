package app.animation

// The app's bottom-sheet dialogs are Material's BottomSheetDialog.
typealias ConfirmDialog = com.google.android.material.bottomsheet.BottomSheetDialog
